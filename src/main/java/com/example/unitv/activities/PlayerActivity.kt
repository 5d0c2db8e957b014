package com.example.unitv.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.callbacks.FocusScaleListener
import app.callbacks.PlayerReadyListener
import com.example.unitv.R
import com.example.unitv.models.LiveStream
import com.example.unitv.network.RetrofitClient
import com.example.unitv.network.XcApi

/** Player de canais ao vivo. */
class PlayerActivity : AppCompatActivity() {
    private lateinit var player: ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stream = intent.getSerializableExtra(EXTRA_STREAM) as LiveStream
        player = openPlayer(StoredLogin(this).url("live", stream.streamId, "ts"), stream.name, 1)
    }

    companion object {
        private const val EXTRA_STREAM = "stream"

        @JvmStatic
        fun start(context: Context, stream: LiveStream) {
            context.startActivity(Intent(context, PlayerActivity::class.java).putExtra(EXTRA_STREAM, stream))
        }
    }
}

/** Login guardado em "UnitVPrefs" e os URLs de stream montados a partir dele (baseUrl termina em "/"). */
internal class StoredLogin(context: Context) {
    private val prefs = context.getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE)
    val baseUrl = prefs.getString("baseUrl", "") ?: ""
    val user = prefs.getString("username", "") ?: ""
    val pass = prefs.getString("password", "") ?: ""

    /** API ja configurada; se ainda nao houver, aponta o RetrofitClient para o baseUrl guardado. */
    val api: XcApi
        get() = try {
            RetrofitClient.api
        } catch (e: IllegalStateException) {
            RetrofitClient.configureRetrofit(baseUrl)
            RetrofitClient.api
        }

    fun url(kind: String, id: Any, ext: String?): String =
        "$baseUrl$kind/$user/$pass/$id.${ext?.takeIf { it.isNotBlank() } ?: "mp4"}"
}

/** Monta o ecra activity_player (comum aos tres players) e comeca a tocar [url]; pausa ao parar, libera ao destruir. */
internal fun AppCompatActivity.openPlayer(url: String, title: String, focusKind: Int): ExoPlayer {
    setContentView(R.layout.activity_player)
    val player = ExoPlayer.Builder(this).build()
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) player.pause()
        if (event == Lifecycle.Event.ON_DESTROY) player.release()
    })
    findViewById<PlayerView>(R.id.player_view).apply { useController = false; this.player = player }
    findViewById<TextView>(R.id.player_title).text = title
    val back = findViewById<Button>(R.id.btn_back)
    val playPause = findViewById<Button>(R.id.btn_play_pause)
    back.onFocusChangeListener = FocusScaleListener(focusKind)
    playPause.onFocusChangeListener = FocusScaleListener(focusKind)
    back.setOnClickListener { finish() }
    playPause.setOnClickListener { if (player.isPlaying) player.pause() else player.play() }
    player.addListener(object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playPause.text = if (isPlaying) "Pausar" else "Reproduzir"
        }

        override fun onPlayerError(error: PlaybackException) {
            Toast.makeText(this@openPlayer, "Erro ao reproduzir.", Toast.LENGTH_LONG).show()
        }
    })
    player.setMediaItem(MediaItem.fromUri(url))
    player.prepare()
    player.playWhenReady = true
    playPause.requestFocus()
    return player
}

/** Retoma na posicao guardada em [prefsName]/[posKey] (uma vez, quando o player fica pronto). */
internal fun ExoPlayer.resumeFrom(context: Context, prefsName: String, posKey: String) {
    val pos = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(posKey, 0L)
    if (pos > 0) addListener(PlayerReadyListener(this, pos))
}

/**
 * Guarda posicao e duracao em [prefsName]; devolve a posicao guardada, ou null quando nada foi guardado.
 * Terminado guarda 0 (recomeca do inicio); sem posicao ainda, nao apaga a guardada.
 */
internal fun ExoPlayer.saveResume(context: Context, prefsName: String, posKey: String, durKey: String): Long? {
    val ended = playbackState == Player.STATE_ENDED
    if (!ended && currentPosition <= 0) return null
    val pos = if (ended) 0L else currentPosition
    val edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(posKey, pos)
    if (duration > 0) edit.putLong(durKey, duration)
    edit.apply()
    return pos
}
