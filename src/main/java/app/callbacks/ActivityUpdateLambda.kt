/*
 * Suspending callable that, when invoked, asks the playlist activity to refresh its playlists,
 * passing true.
 */
package app.callbacks

import com.example.unitv.activities.ChangePlaylistActivity

class ActivityUpdateLambda(private val activity: ChangePlaylistActivity) {

    suspend operator fun invoke() {
        activity.refreshPlaylists(true)
    }

}
