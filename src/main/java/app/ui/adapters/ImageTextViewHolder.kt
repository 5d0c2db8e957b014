/*
 * Holds the icon and label views of one image-and-text row, looked up once at creation; it
 * attaches no listeners.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.unitv.R
import recycler.RowViewHolder

class ImageTextViewHolder(itemView: View) : RowViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.image_text_icon)
    val labelText: TextView = itemView.findViewById(R.id.image_text_label)
}
