/*
 * Invoked by the search results list with the tapped item. The kind fixed at construction decides
 * which type the item is cast to and how it opens, with only movies passing through ContentFilter.
 */
package app.callbacks

import android.content.Intent
import com.example.unitv.activities.SearchActivity
import com.example.unitv.activities.InfoSeriesActivity
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import com.example.unitv.utils.ContentFilter

/** Clique num resultado da busca: kind 0 abre um filme, os demais abrem uma série. */
class SearchResultHandler(
    private val activity: SearchActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the item is null or of another type, so kind must match the
                // list it is attached to.
                val movie = item as VodStream
                if (ContentFilter.isBlocked(movie.name)) {
                    // Blocked names go through ContentFilter.checkAccess with an ItemActionHandler
                    // built from code 3 and this movie, instead of opening directly.
                    ContentFilter.checkAccess(
                        activity,
                        ItemActionHandler(3, activity, movie)
                    )
                } else {
                    activity.openMovie(movie)
                }
            }
            else -> {
                val serie = item as Series
                val intent = Intent(activity, InfoSeriesActivity::class.java)
                // The whole Series object travels in the Intent under the key "serie", so
                // InfoSeriesActivity must read that same key.
                intent.putExtra("serie", serie)
                activity.startActivity(intent)
            }
        }
    }
}
