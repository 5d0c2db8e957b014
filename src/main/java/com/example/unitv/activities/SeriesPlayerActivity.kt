package com.example.unitv.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.callbacks.PlayerReadyListener
import com.example.unitv.models.Episode
import com.example.unitv.models.Series
import com.example.unitv.utils.ResumeInfo

/** Player de episodios: retoma de "series_resume" e grava o "continuar assistindo" da serie. */
class SeriesPlayerActivity : AppCompatActivity() {
    private lateinit var player: ExoPlayer
    private lateinit var series: Series
    private lateinit var episode: Episode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        series = intent.getSerializableExtra(EXTRA_SERIES) as Series
        episode = intent.getSerializableExtra(EXTRA_EPISODE) as Episode
        val url = StoredLogin(this).url("series", episode.id, episode.containerExtension)
        player = openPlayer(url, "${series.name} - ${episode.title}", 2)
        val pos = getSharedPreferences("series_resume", MODE_PRIVATE).getLong("ep_${episode.id}", 0L)
        if (pos > 0) player.addListener(PlayerReadyListener(player, pos))
    }

    override fun onPause() {
        super.onPause()
        // Episodio terminado guarda 0; sem posicao ainda, nao apaga a guardada.
        val ended = player.playbackState == Player.STATE_ENDED
        if (!ended && player.currentPosition <= 0) return
        val pos = if (ended) 0L else player.currentPosition
        val dur = player.duration
        val edit = getSharedPreferences("series_resume", MODE_PRIVATE).edit().putLong("ep_${episode.id}", pos)
        if (dur > 0) edit.putLong("dur_ep_${episode.id}", dur)
        edit.apply()
        val info = ResumeInfo(series.seriesId.toString(), episode.id, pos, dur.coerceAtLeast(0L),
            System.currentTimeMillis(), series.name, series.cover, episode.title)
        getSharedPreferences("series_continue", MODE_PRIVATE).edit()
            .putString("s_${series.seriesId}", info.toJson()).apply()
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
        private const val EXTRA_SERIES = "serie"
        private const val EXTRA_EPISODE = "episode"

        @JvmStatic
        fun start(context: Context, series: Series, episode: Episode) {
            context.startActivity(Intent(context, SeriesPlayerActivity::class.java)
                .putExtra(EXTRA_SERIES, series).putExtra(EXTRA_EPISODE, episode))
        }
    }
}
