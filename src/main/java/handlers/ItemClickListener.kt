/*
 * Adapter for the category header list: it binds one title per row and tracks a single selected
 * position, showing a row as selected while it has focus or is the chosen one. select moves the
 * mark, rebinds only the old and new rows, then passes the position to onSelect; the owner
 * triggers the first choice, as SeriesFragment does with select(0) after attaching.
 */
package handlers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.HeaderItem
import app.ui.adapters.HeaderViewHolder
import com.example.unitv.R
import recycler.RowHolderBase
import recycler.RowViewHolder

/** Adapter dos cabecalhos (categorias): guarda o escolhido e avisa onSelect com a posicao. */
class ItemClickListener(val items: List<HeaderItem>, private val onSelect: (Int) -> Unit) : RowHolderBase() {
    /**
     * -1 means no header has been chosen yet.
     */
    @JvmField var selectedPosition = -1
    @JvmField var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder =
        HeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        (holder as HeaderViewHolder).titleText.text = items[position].title
        holder.itemView.isSelected = holder.itemView.hasFocus() || position == selectedPosition
    }

    fun select(position: Int) {
        // A holder that is no longer bound reports NO_POSITION; returning here keeps a stale click
        // from selecting anything.
        if (position == RecyclerView.NO_POSITION) return
        val old = selectedPosition
        selectedPosition = position
        // A payload rebinds the same holder, so the focused header keeps the focus.
        if (old != -1 && old != position) notifyItemChanged(old, "selected")
        notifyItemChanged(position, "selected")
        onSelect(position)
    }
}
