/*
 * Holds the three views of one ranked VOD card. They are looked up once, when the holder is
 * created, and reused on every bind.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.R

/** Views de item_vod_ranked_premium: numero do ranking, nota e poster. */
class RankedVodHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rankImage: ImageView = view.findViewById(R.id.rank_image)
    /**
     * This view is nullable, unlike the other two, so binding code has to handle a layout that has
     * no rank_rating view.
     */
    val rating: TextView? = view.findViewById(R.id.rank_rating)
    val poster: ImageView = view.findViewById(R.id.rank_poster)
}
