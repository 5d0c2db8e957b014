/*
 * Suspending callable bound to one activity and one URL entry. Invoking it passes that entry to
 * the activity's selectUrl.
 */
package app.callbacks

import com.example.unitv.activities.ChangePlaylistActivity
import com.example.unitv.models.AppInfoModel

class SelectUrlLambda(
    private val activity: ChangePlaylistActivity,
    private val url: AppInfoModel.UrlModel
) {

    suspend operator fun invoke() {
        activity.selectUrl(url)
    }

}
