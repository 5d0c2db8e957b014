/*
 * Holds the single title TextView of a plain text row, with no listeners attached.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import com.example.unitv.R
import recycler.RowViewHolder

class TextViewHolder(itemView: View) : RowViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.tv_item_title)
}
