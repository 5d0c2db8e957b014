/*
 * Holds the name, icon, category and optional favorite views of one channel row. It also makes the
 * row focusable for both key and touch navigation, and attaches a click listener built with this
 * holder, the adapter and mode 0, plus a long-click listener with mode 0.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.unitv.R
import recycler.RowViewHolder

class ChannelViewHolder(adapter: ContentAdapter, itemView: View) : RowViewHolder(itemView) {
    companion object {
        const val TYPE_CHANNEL = 0
    }

    val nameText: TextView = itemView.findViewById(R.id.media_item_name)
    val iconView: ImageView = itemView.findViewById(R.id.media_item_icon)
    val categoryText: TextView = itemView.findViewById(R.id.media_item_category)
    /**
     * Declared nullable because the layout may lack favorite_icon; the adapter skips the favorite
     * badge when it is null.
     */
    val favoriteIcon: ImageView? = itemView.findViewById(R.id.favorite_icon)

    init {
        itemView.isFocusable = true
        itemView.isFocusableInTouchMode = true

        itemView.setOnClickListener(RowClickListener(this, adapter, itemView, 0))
        itemView.setOnLongClickListener(RowLongClickListener(0))
    }
}
