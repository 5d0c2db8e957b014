package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.models.LiveStream
import com.example.unitv.models.LogicalChannel

/** Clique numa linha de canal (kind 0) ou stream (1): marca a linha e passa o item ao listener do adapter. */
class RowClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ContentAdapter,
    private val itemView: View,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = if (kind == 0) adapter.items[position] as LogicalChannel else adapter.items[position] as LiveStream
        val old = adapter.selectedPosition
        adapter.selectedPosition = position
        itemView.isSelected = true
        // A payload rebinds the same holder, so the clicked row keeps the focus.
        if (old != -1 && old != position) adapter.notifyItemChanged(old, "selected")
        adapter.notifyItemChanged(position, "selected")
        adapter.itemClickListener(item)
    }
}
