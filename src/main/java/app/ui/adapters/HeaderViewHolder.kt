/*
 * Holds the title view of a header row and routes both clicks and focus changes to the same
 * ItemClickListener, through ClickHandler with mode 6 and FocusSelectListener with mode 4.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import app.callbacks.FocusSelectListener
import com.example.unitv.R
import com.example.unitv.utils.ClickHandler
import handlers.ItemClickListener
import recycler.RowViewHolder

class HeaderViewHolder(callback: ItemClickListener, itemView: View) : RowViewHolder(itemView) {
   val titleText: TextView = itemView.findViewById(R.id.tv_header_title)

    init {
        itemView.setOnClickListener(ClickHandler(6,this,callback))
        itemView.onFocusChangeListener = FocusSelectListener(4, this, callback)}
}
