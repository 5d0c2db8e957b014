/*
 * Binds a category row's label view and, when the holder is built, attaches a click listener and a
 * key listener that both get the adapter and this holder.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import app.callbacks.KeyEnterListener
import recycler.RowViewHolder
import com.example.unitv.R
import com.example.unitv.utils.ItemClickListener

class CategoryViewHolder(adapter: ContentAdapter, view: View) : RowViewHolder(view) {

    val label: TextView = view.findViewById(R.id.text_category)

    init {
        view.setOnClickListener(ItemClickListener(11, adapter, this))
        view.setOnKeyListener(KeyEnterListener(adapter, this, 4))
    }
}
