/*
 * Plays one movie from the stored login's "movie" URL. Playback resumes from "vod_resume" under
 * "vod_<streamId>", and the position and duration are saved there on each pause. A finished movie
 * is saved as 0, so it starts again from the beginning.
 */
package com.example.unitv.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.exoplayer.ExoPlayer
import com.example.unitv.models.VodStream

/** Player de filmes: retoma de "vod_resume" e guarda posicao/duracao ao sair. */
class VodPlayerActivity : AppCompatActivity() {
    private lateinit var player: ExoPlayer
    /**
     * The id is kept from onCreate because onPause needs the same keys.
     */
    private var vodId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vod = intent.getSerializableExtra(EXTRA_VOD) as VodStream
        vodId = vod.streamId
        player = openPlayer(StoredLogin(this).url("movie", vod.streamId, vod.containerExtension), vod.name, 3)
        player.resumeFrom(this, "vod_resume", "vod_$vodId")
    }

    override fun onPause() {
        super.onPause()
        // The return value is ignored. A null result means nothing was written and any earlier
        // saved position stays.
        player.saveResume(this, "vod_resume", "vod_$vodId", "vod_dur_$vodId")
    }

    companion object {
        private const val EXTRA_VOD = "vod"

        @JvmStatic
        fun start(context: Context, vod: VodStream) {
            context.startActivity(Intent(context, VodPlayerActivity::class.java).putExtra(EXTRA_VOD, vod))
        }
    }
}
