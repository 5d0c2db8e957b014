/*
 * Holds the title, poster and progress bar of a row, each looked up once when the holder is built.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import recycler.RowViewHolder
import com.example.unitv.R

class StreamProgressViewHolder(view: View) : RowViewHolder(view) {

    val title: TextView = view.findViewById(R.id.vod_title)
    val poster: ImageView = view.findViewById(R.id.vod_poster)
    val progress: ProgressBar = view.findViewById(R.id.times_progress)
}
