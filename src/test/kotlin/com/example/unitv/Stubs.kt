package com.example.unitv

import android.app.Activity
import android.content.Intent
import android.content.Context
import android.os.Looper
import com.example.unitv.network.RetrofitClient
import com.squareup.picasso.PicassoProvider
import java.net.ServerSocket
import java.net.Socket
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

    /**
     * Stores the XC stand-in's account "demo" as the chosen login (as a validated playlist would) and
     * points RetrofitClient at it; sets Picasso up (Robolectric creates no manifest providers).
     */
    fun loginToXc(): Context {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.example.unitv.com.squareup.picasso")
        val baseUrl = start("stubs/xc/xc.py")
        context.getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE).edit().putString("baseUrl", baseUrl)
            .putString("username", "demo").putString("password", "demo").putBoolean("isLoggedIn", true).commit()
        RetrofitClient.configureRetrofit(baseUrl)
        return context
    }

    /** Runs the main looper until [done] holds; false when it does not in time. */
    fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Runs the main looper until [activity] starts another activity; null when none does in time. */
    fun awaitNextActivity(activity: Activity, timeoutMs: Long = 15000): Intent? {
        var next: Intent? = null
        idleUntil(timeoutMs) { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next
    }
}
