/*
 * Renders one list that mixes section headers, VOD streams and series. getItemViewType turns each
 * item's class into a code, onCreateViewHolder inflates the matching layout for that code, and
 * onBindViewHolder casts the holder and item back using the same code. All three methods must
 * agree on the codes 0, 1 and 2. The list is read by position each time, so it must not change
 * between layout and binding.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ResultCallback
import app.callbacks.FocusScaleListener
import recycler.RowHolderBase
import recycler.RowViewHolder
import com.example.unitv.R
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import com.example.unitv.utils.ItemClickListener

/**
 * Itens podem ser Headers (texto), VodStreams ou Series.
 * O tipo de ViewHolder é determinado pela classe do objeto na lista
 * (0 = Header, 1 = VodStream, 2 = Series).
 */
class MixedItemAdapter(
    private val onItemClick: ResultCallback,
    private val onSeriesClick: ResultCallback
) : RowHolderBase() {

    /**
     * This is a plain property with no custom setter, so assigning a new list does not refresh the
     * view by itself.
     */
    var items: List<Any> = emptyList()

    /**
     * Any other class, such as a String placed in the list, throws when the list is laid out.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is HeaderItem -> 0
        is VodStream  -> 1
        is Series     -> 2
        else          -> throw IllegalArgumentException("Tipo de item desconhecido na posição $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.card_category_title, parent, false)
                TextViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.card_layout_movie, parent, false)
                ImageTextViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.card_layout, parent, false)
                ImageLabelViewHolder(view)
            }
            else -> throw IllegalArgumentException("viewType inválido: $viewType")
        }
    }

    /**
     * The casts rely on the item at this position still having the class that produced the
     * holder's view type.
     */
    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                holder as TextViewHolder
                val header = items[position] as HeaderItem
                holder.textView.text = header.title
            }
            1 -> {
                holder as ImageTextViewHolder
                val stream = items[position] as VodStream
                holder.apply {
                    labelText.text = stream.name
                    com.bumptech.glide.Glide.with(iconView).load(stream.streamIcon).into(iconView)
                    itemView.apply {
                        // Listeners are set again on each bind because holders are reused for
                        // other items. Type 0 marks clicks coming from this adapter.
                        setOnClickListener(StreamClickListener(onItemClick, stream, type = 0))
                        isFocusable = true
                        isFocusableInTouchMode = true
                        onFocusChangeListener = FocusScaleListener(4)
                        // The position is captured when the row is bound, so it can be stale if
                        // items move without the row being bound again.
                        setOnKeyListener(StreamKeyListener(holder, position))
                    }
                }
            }
            2 -> {
                holder as ImageLabelViewHolder
                val series = items[position] as Series
                holder.apply {
                    labelText.text = series.name
                    com.bumptech.glide.Glide.with(imageView).load(series.cover).into(imageView)
                    // Series rows get only a click listener here. Their focusability comes from
                    // the layout or the holder.
                    itemView.setOnClickListener(ItemClickListener(onSeriesClick, series))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
