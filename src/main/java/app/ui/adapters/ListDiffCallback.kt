/*
 * Compares the adapter's current items with a new list for DiffUtil. Identity is displayName when
 * type is 0 and streamId otherwise, while contents are compared with equals. The old list is read
 * live from the ContentAdapter, so the diff must be calculated before that adapter's items are
 * replaced.
 */
package app.ui.adapters

import com.example.unitv.models.LiveStream
import com.example.unitv.models.LogicalChannel
import recycler.DiffCallbackBase
import recycler.RowHolderBase

class ListDiffCallback(
    private val adapter: RowHolderBase,
    private val newItems: List<*>,
    private val type: Int
) : DiffCallbackBase() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The adapter is cast to ContentAdapter, so passing any other RowHolderBase throws
        // ClassCastException.
        val oldItem = (adapter as ContentAdapter).items[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when (type) {
            0 -> (oldItem as LogicalChannel).displayName == (newItem as LogicalChannel).displayName
            else -> (oldItem as LiveStream).streamId == (newItem as LiveStream).streamId
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = (adapter as ContentAdapter).items[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem == newItem
    }

    override fun getOldListSize(): Int {
        return (adapter as ContentAdapter).items.size
    }

    override fun getNewListSize(): Int {
        return newItems.size

    }
}
