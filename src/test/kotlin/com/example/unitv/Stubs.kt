package com.example.unitv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.net.ServerSocket
import java.net.Socket
import org.robolectric.Shadows.shadowOf

/** Starts the stand-ins of stubs/ (python3) on 127.0.0.1 at a free port, once per run. */
object Stubs {
    private val started = mutableMapOf<String, String>()

    /** Returns the stand-in's base URL, e.g. "http://127.0.0.1:40123/". */
    fun start(script: String): String = started.getOrPut(script) {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("python3", script, port.toString())
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(100) {
            try {
                Socket("127.0.0.1", port).close()
                return@getOrPut "http://127.0.0.1:$port/"
            } catch (e: Exception) {
                Thread.sleep(100)
            }
        }
        error("stand-in $script did not start")
    }

    /** Runs the main looper until [activity] starts another activity; null when none does in time. */
    fun awaitNextActivity(activity: Activity, timeoutMs: Long = 15000): Intent? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
