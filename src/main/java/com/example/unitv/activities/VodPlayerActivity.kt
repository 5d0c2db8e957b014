package com.example.unitv.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.callbacks.PlayerReadyListener
import com.example.unitv.models.VodStream

/** Player de filmes: retoma de "vod_resume" e guarda posicao/duracao ao sair. */
class VodPlayerActivity : AppCompatActivity() {
    private lateinit var player: ExoPlayer
    private var vodId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vod = intent.getSerializableExtra(EXTRA_VOD) as VodStream
        vodId = vod.streamId
        player = openPlayer(StoredLogin(this).url("movie", vod.streamId, vod.containerExtension), vod.name, 3)
        val pos = getSharedPreferences("vod_resume", MODE_PRIVATE).getLong("vod_$vodId", 0L)
        if (pos > 0) player.addListener(PlayerReadyListener(player, pos))
    }

    override fun onPause() {
        super.onPause()
        // Filme terminado guarda 0 (recomeca do inicio); sem posicao ainda, nao apaga a guardada.
        val ended = player.playbackState == Player.STATE_ENDED
        if (!ended && player.currentPosition <= 0) return
        val pos = if (ended) 0L else player.currentPosition
        val edit = getSharedPreferences("vod_resume", MODE_PRIVATE).edit().putLong("vod_$vodId", pos)
        if (player.duration > 0) edit.putLong("vod_dur_$vodId", player.duration)
        edit.apply()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    companion object {
        @JvmField var initFlag: Int = 0
        private const val EXTRA_VOD = "vod"

        @JvmStatic
        fun start(context: Context, vod: VodStream) {
            context.startActivity(Intent(context, VodPlayerActivity::class.java).putExtra(EXTRA_VOD, vod))
        }
    }
}
