package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.callbacks.ContentAdapter as ResumeListAdapter
import com.example.unitv.R
import recycler.RowViewHolder

/**
 * Holds the views of one resume row: thumbnail, title, subtitle and progress bar. It sets no
 * listeners, and adapter stays a public property for binding code.
 */
class ProgressViewHolder(val adapter: ResumeListAdapter, itemView: View) : RowViewHolder(itemView) {
    val thumbnailView: ImageView = itemView.findViewById(R.id.resume_media_thumbnail)
    val titleText: TextView = itemView.findViewById(R.id.resume_media_title)
    val subtitleText: TextView = itemView.findViewById(R.id.resume_media_subtitle)
    val progressBar: ProgressBar = itemView.findViewById(R.id.item_progress_bar)

}
