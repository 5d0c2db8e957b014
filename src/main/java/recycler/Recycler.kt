/*
 * Short aliases for the RecyclerView adapter, holder and DiffUtil callback types.
 */
package recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

typealias RowViewHolder = RecyclerView.ViewHolder
typealias RowHolderBase = RecyclerView.Adapter<RowViewHolder>
typealias DiffCallbackBase = DiffUtil.Callback
