/*
 * Handles the panel's AppInfo on the playlist-change screen. A null result, or one whose hash
 * matches the last one, only posts a status refresh when showStatus is set. A new hash is
 * recorded, saved to the panel preferences and followed by a playlist update posted to the UI
 * thread.
 */
package app.callbacks

import com.example.unitv.activities.ChangePlaylistActivity
import com.example.unitv.models.AppInfoModel

/**
 * Recebe o AppInfo do painel na tela de troca de playlist e atualiza a tela quando ele muda.
 */
class PlaylistInfoCallback(
    private val showStatus: Boolean,
    private val activity: ChangePlaylistActivity
) : (Any?) -> Any? {
    override fun invoke(result: Any?) {
        val appInfo = result as AppInfoModel?
        if (appInfo == null) {
            if (showStatus) activity.runOnUiThread(ChangePlaylistRefresher(activity, 0))
        } else {
            // Comparing hashes lets a repeat delivery of identical content skip the save and the
            // UI update.
            val hash = ChangePlaylistActivity.computeAppInfoHash(appInfo)
            if (hash == activity.lastAppInfoHash) {
                if (showStatus) activity.runOnUiThread(ChangePlaylistRefresher(activity, 1))
            } else {
                activity.lastAppInfoHash = hash
                activity.currentAppInfo = appInfo

                activity.prefPanel.save(appInfo)

                activity.runOnUiThread(
                    PlaylistUpdateTask(activity, appInfo, showStatus)
                )
            }
        }
    }
}
