/*
 * Holds the icon and label views of one image-and-label row; it sets no listeners or focus flags
 * itself.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.unitv.R
import recycler.RowViewHolder

class ImageLabelViewHolder(itemView: View) : RowViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.iv_icon)
    val labelText: TextView = itemView.findViewById(R.id.menu_item_label)
}
