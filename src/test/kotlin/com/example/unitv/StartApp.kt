/*
 * Runs the whole start flow under Robolectric. It points panel_url at a started panel, launches
 * SplashActivity, and keeps building each activity that the previous one starts until none starts
 * within 6000. It then lays the last screen out at 1280×720, prints the texts of its visible views
 * and draws it into target/start.png.
 */
package com.example.unitv

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import com.example.unitv.activities.SplashActivity
import com.squareup.picasso.PicassoProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the stand-ins of stubs/, runs the launcher SplashActivity under
 * Robolectric, follows the screens it opens, then prints the screen reached and saves target/start.png.
 * Left out of the default test run (its name has no Test suffix).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Registers Picasso's provider under this authority before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.example.unitv.com.squareup.picasso")
        RuntimeEnvironment.getApplication().getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE).edit()
            .putString("panel_url", Stubs.start("stubs/panel/panel.py")).commit()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            // Waits up to 6000 for the next start; null ends the loop, and the current activity is
            // the one reported.
            val next = Stubs.awaitNextActivity(activity, 6000) ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            // Each next activity is built from the very intent that started it, so its extras
            // arrive.
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        val root = activity.window.decorView.rootView
        root.measure(MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 720)
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  text: $it") }
        val bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // Views not shown, and everything below them, print nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
