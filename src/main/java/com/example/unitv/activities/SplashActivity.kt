/*
 * Startup screen. It reads the saved baseUrl from "UnitVPrefs" and gives it to the logo and
 * background views. It then starts their two fetchers on the IO dispatcher and runs
 * SplashLoadCoroutine on the main dispatcher. All three run in lifecycleScope and are cancelled if
 * the activity is destroyed.
 */
package com.example.unitv.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.callbacks.BackgroundFetcher
import app.callbacks.LogoFetcher
import app.callbacks.SplashLoadCoroutine
import app.callbacks.SplashNavigator
import com.example.unitv.R
import com.example.unitv.utils.PanelPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Tela inicial: consulta o painel, valida uma lista e segue para a home ou para a troca de lista. */
class SplashActivity : AppCompatActivity() {
    lateinit var prefPanel: PanelPrefs
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        prefPanel = PanelPrefs(this)
        sharedPreferences = getSharedPreferences("UnitVPrefs", MODE_PRIVATE)
        // The value is an empty string when no login has been stored yet.
        val baseUrl = sharedPreferences.getString("baseUrl", "") ?: ""
        // baseUrl is set on the views before the fetchers are launched, because the fetchers run
        // afterwards with these views.
        val logo = findViewById<LogoView>(R.id.splash_logo).apply { this.baseUrl = baseUrl }
        val background = findViewById<BackgroundView>(R.id.splash_background).apply { this.baseUrl = baseUrl }
        // Os fetchers fazem um HEAD no servidor: fora da thread principal.
        lifecycleScope.launch(Dispatchers.IO) { LogoFetcher(logo, "logo").load() }
        lifecycleScope.launch(Dispatchers.IO) { BackgroundFetcher(background, "background").load() }
        lifecycleScope.launch { SplashLoadCoroutine(this@SplashActivity).run() }
    }

    companion object {
        @JvmStatic
        fun goToChangePlaylist(activity: SplashActivity) {
            // The navigator is posted to the main looper, so this method can be called from a
            // background coroutine and the navigation still runs on the UI thread.
            Handler(Looper.getMainLooper()).post(SplashNavigator(activity, 0))
        }
    }
}
