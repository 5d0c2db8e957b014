/*
 * A function object that routes a clicked item by kind. Kind 12 starts the series player for an
 * episode of the owning fragment's series, 1 plays a live channel, and any other kind hands a URL
 * choice to SelectUrlLambda inside the activity's coroutine scope. Owner and item are cast
 * unchecked, so each kind needs the matching owner and item types.
 */
package listeners

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.callbacks.SelectUrlLambda
import com.example.unitv.activities.ChangePlaylistActivity
import com.example.unitv.activities.PlayerActivity
import com.example.unitv.activities.SeriesPlayerActivity
import com.example.unitv.models.AppInfoModel
import com.example.unitv.models.Episode
import com.example.unitv.models.LiveStream
import kotlinx.coroutines.launch
import series.SeriesInfoFragment

/** kind 12: toca o episodio; 1: toca o canal; 0: seleciona a URL do servidor na troca de lista. */
class EpisodeClickListener(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            12 -> {
                val fragment = owner as SeriesInfoFragment
                SeriesPlayerActivity.start(fragment.requireContext(), fragment.serie, item as Episode)
            }
            1 -> PlayerActivity.start(owner as Context, item as LiveStream)
            else -> {
                val activity = owner as ChangePlaylistActivity
                activity.lifecycleScope.launch { SelectUrlLambda(activity, item as AppInfoModel.UrlModel)() }
            }
        }
    }
}
