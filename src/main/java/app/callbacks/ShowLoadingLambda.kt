/*
 * Suspending callable that tells the playlist activity to show its loading state.
 */
package app.callbacks

import com.example.unitv.activities.ChangePlaylistActivity

class ShowLoadingLambda(
    private val activity: ChangePlaylistActivity
) {

    suspend operator fun invoke() {
        activity.showLoading(show = true)
    }

}
