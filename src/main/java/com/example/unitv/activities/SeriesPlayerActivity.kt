/*
 * Plays one episode of a series, using a URL built from the stored login under "series" with the
 * episode's container extension (blank becomes "mp4"). The position is resumed from and saved to
 * "series_resume", one key per episode id. Each pause also writes a ResumeInfo JSON to
 * "series_continue" under "s_<seriesId>". That means one entry per series, which the latest
 * episode watched overwrites.
 */
package com.example.unitv.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.exoplayer.ExoPlayer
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
        player.resumeFrom(this, "series_resume", "ep_${episode.id}")
    }

    override fun onPause() {
        super.onPause()
        // When saveResume returns null, nothing was stored, so the continue-watching entry is not
        // touched either.
        val pos = player.saveResume(this, "series_resume", "ep_${episode.id}", "dur_ep_${episode.id}") ?: return
        val dur = player.duration
        // ExoPlayer reports a negative duration while it is unknown, so the value is clamped to 0.
        val info = ResumeInfo(series.seriesId.toString(), episode.id, pos, dur.coerceAtLeast(0L),
            System.currentTimeMillis(), series.name, series.cover, episode.title)
        getSharedPreferences("series_continue", MODE_PRIVATE).edit()
            .putString("s_${series.seriesId}", info.toJson()).apply()
    }

    companion object {
        private const val EXTRA_SERIES = "serie"
        private const val EXTRA_EPISODE = "episode"

        @JvmStatic
        fun start(context: Context, series: Series, episode: Episode) {
            context.startActivity(Intent(context, SeriesPlayerActivity::class.java)
                .putExtra(EXTRA_SERIES, series).putExtra(EXTRA_EPISODE, episode))
        }
    }
}
