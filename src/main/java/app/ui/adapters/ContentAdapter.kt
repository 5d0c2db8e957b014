/*
 * Backs one RecyclerView in one of three modes, fixed by the constructor chosen: logical channels
 * (0), live streams (1) or season labels (2). Every override branches on that mode and casts items
 * to LogicalChannel, LiveStream or String, so the list given must match it. selectedPosition marks
 * the highlighted row. Bind copies it into isSelected, setItems carries it across a list swap, and
 * the companion select moves it, rebinds both rows and hands the chosen item to itemClickListener.
 * Binds with the "fav_changed" payload redo only the favorite badge.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ActivityAction
import app.callbacks.FocusSelectListener
import com.bumptech.glide.Glide
import com.example.unitv.R
import com.example.unitv.models.LiveStream
import com.example.unitv.models.LogicalChannel
import com.example.unitv.utils.FavoritesStore
import listeners.EpisodeClickListener
import app.callbacks.ResultCallback
import androidx.recyclerview.widget.DiffUtil
import recycler.RowHolderBase
import recycler.RowViewHolder

// viewType: 0 = canais, 1 = streams, 2 = temporadas
class ContentAdapter private constructor(
    private val viewType: Int,
    @set:JvmName("replaceItems")
    var items: List<*> = emptyList<Any>(),
    val itemClickListener: ResultCallback
) : RowHolderBase() {
    /**
     * -1 means no row is highlighted; the season constructor sets it to 0 so the first season
     * starts highlighted.
     */
    @JvmField var selectedPosition: Int = -1
    /**
     * Channel mode starts with an empty list; stable ids come from displayName hashes in
     * getItemId.
     */
    constructor(itemClickListener: ResultCallback) : this(0, itemClickListener = itemClickListener) {
        setHasStableIds(true)
    }
    /**
     * Stream mode starts empty; stable ids come from streamId.
     */
    constructor(episodeClickListener: EpisodeClickListener) : this(1, itemClickListener = episodeClickListener) {
        setHasStableIds(true)
    }
    /**
     * Season mode takes its list up front and leaves stable ids off, as getItemId has no season
     * branch.
     */
    constructor(seasons: List<*>, seasonClickListener: ActivityAction) : this(2, seasons, seasonClickListener) {
        selectedPosition = 0
    }

    /**
     * Channels are identified by displayName here, as in ListDiffCallback and setItems, so two
     * channels with the same name share one id.
     */
    override fun getItemId(position: Int): Long {
        return when (viewType) {
            0 -> {
                val logicalChannel = items[position] as LogicalChannel
                logicalChannel.displayName.hashCode().toLong()
            }
            1 -> {
                (items[position] as LiveStream).streamId.toLong()
            }
            else -> super.getItemId(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The viewType argument is not used; the adapter's own mode picks the layout and holder, so
     * every row in one adapter uses the same holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        return when (this.viewType) {
            0 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_media_horizontal, parent, false
                )
                // Garante que o item possa receber foco
                itemView.isFocusable = true
                itemView.isFocusableInTouchMode = true
                ChannelViewHolder(this, itemView)
            }
            1 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_media_horizontal, parent, false
                )
                itemView.isFocusable = true
                itemView.isFocusableInTouchMode = true
                StreamViewHolder(this, itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_rectangular, parent, false
                )
                CategoryViewHolder(this, itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val channelHolder = holder as ChannelViewHolder

                val logicalChannel = items[position] as LogicalChannel
                // Category and icon come from the first stream only. A channel with no streams
                // gets an empty category and the placeholder icon.
                val streamForDetails = logicalChannel.streams.firstOrNull()

                channelHolder.nameText.text = logicalChannel.displayName
                channelHolder.categoryText.text =
                    if (streamForDetails != null) "Categoria ID: ${streamForDetails.categoryId}" else ""

                val iconUrl = streamForDetails?.streamIcon
                // A null, empty or whitespace URL falls back to the placeholder, which also
                // replaces any image left over from a recycled row.
                if (!iconUrl.isNullOrEmpty() && !iconUrl.isBlank()) {
                    // fitCenter keeps the whole logo visible; dontAnimate skips the fade on recycled rows.
                    Glide.with(holder.itemView.context).load(iconUrl).fitCenter().dontAnimate().into(channelHolder.iconView)
                } else {
                    channelHolder.iconView.setImageResource(R.drawable.placeholder_channel)
                }

                // Set on every bind so a recycled view does not keep another row's highlight.
                holder.itemView.isSelected = position == selectedPosition
                holder.itemView.onFocusChangeListener = FocusSelectListener(2, this, holder)
                channelHolder.favoriteIcon?.let { icon ->
                    val context = holder.itemView.context
                    // A channel counts as a favorite when any of its streams' ids is stored in
                    // FavoritesStore.
                    val isFav = logicalChannel.streams.any { FavoritesStore.isFavorite(context, it.streamId.toString()) }
                    icon.visibility = if (isFav) View.VISIBLE else View.GONE
                    icon.contentDescription = if (isFav) "Canal favorito" else "Canal não favorito"
                }
            }
            1 -> {
                val streamHolder = holder as StreamViewHolder

                val stream = items[position] as LiveStream

                streamHolder.nameText.text = stream.name
                streamHolder.categoryText.text = "Categoria ID: ${stream.categoryId}"

                val streamIcon = stream.streamIcon
                if (!streamIcon.isNullOrEmpty() && !streamIcon.isBlank()) {
                    Glide.with(holder.itemView.context).load(stream.streamIcon).fitCenter().dontAnimate()
                        .into(streamHolder.iconView)
                } else {
                    streamHolder.iconView.setImageResource(R.drawable.placeholder_channel)
                }

                holder.itemView.isSelected = position == selectedPosition
                holder.itemView.onFocusChangeListener = FocusSelectListener(3, this, holder)
                streamHolder.favoriteIcon?.let { icon ->
                    val context = holder.itemView.context
                    val isFav = FavoritesStore.isFavorite(context, stream.streamId.toString())
                    icon.visibility = if (isFav) View.VISIBLE else View.GONE
                    icon.contentDescription = if (isFav) "Canal favorito" else "Canal não favorito"
                }
            }
            else -> {
                val seasonHolder = holder as CategoryViewHolder
                // Season items are plain strings, so "1" shows as "Temp. 1".
                val season: String = items[position] as String
                seasonHolder.label.text = "Temp. $season"
                val isSelected = position == selectedPosition
                holder.itemView.isSelected = isSelected
                holder.itemView.onFocusChangeListener = SeasonFocusListener(position, this)
            }
        }
    }

    /**
     * Partial bind: if "fav_changed" is among the payloads, only the badge visibility is
     * recomputed, and the text, image, selection and focus listener stay as they are. Any other
     * payload, or none, falls back to the full bind. Season rows go to the base class.
     */
    override fun onBindViewHolder(holder: RowViewHolder, position: Int, payloads: List<Any>) {
        when (viewType) {
            0 -> {
                val channelHolder = holder as ChannelViewHolder
                if (payloads.contains("fav_changed")) {
                    val logicalChannel = items[position] as LogicalChannel
                    channelHolder.favoriteIcon?.let { icon ->
                        val context = holder.itemView.context
                        val isFav = logicalChannel.streams.any { FavoritesStore.isFavorite(context, it.streamId.toString()) }
                        icon.visibility = if (isFav) View.VISIBLE else View.GONE
                    }
                } else {
                    onBindViewHolder(channelHolder, position)
                }
            }
            1 -> {
                val streamHolder = holder as StreamViewHolder
                if (payloads.contains("fav_changed")) {
                    val stream = items[position] as LiveStream
                    streamHolder.favoriteIcon?.let { icon ->
                        val context = holder.itemView.context
                        val isFav = FavoritesStore.isFavorite(context, stream.streamId.toString())
                        icon.visibility = if (isFav) View.VISIBLE else View.GONE
                    }
                } else {
                    onBindViewHolder(streamHolder, position)
                }
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }
    /**
     * Replaces the list through DiffUtil and keeps the highlight on the same item, matching
     * channels by displayName and streams by streamId. Every mode other than 0 takes the stream
     * branch.
     */
    fun setItems(newItems: List<*>) {
        when (viewType) {
            0 -> {
                val oldItems = items as List<LogicalChannel>
                val newChannels = newItems as List<LogicalChannel>

                // getOrNull yields null for -1 or an out-of-range index, so a missing selection
                // stays cleared.
                val selectedId = oldItems.getOrNull(selectedPosition)?.displayName
                val diffCallback = ListDiffCallback(this, newChannels, 0)
                // Must run before items is reassigned, because ListDiffCallback reads the old list
                // from this adapter's items.
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                items = newChannels
                selectedPosition = -1 // Reset selection

                // Tentar resetar a seleção para o item correto
                if (selectedId != null) {
                    // Example: if channel "A" was selected at 3 and now sits at 1,
                    // selectedPosition becomes 1. If "A" is gone, it stays -1.
                    val newIndex = newChannels.indexOfFirst { it.displayName == selectedId }
                    if (newIndex != -1) {
                        selectedPosition = newIndex
                    }
                }

                // Dispatched after selectedPosition is settled, so rows rebound by the diff
                // already see the new highlight.
                diffResult.dispatchUpdatesTo(this)
            }
            else -> {
                val oldItems = items as List<LiveStream>
                val newStreams = newItems as List<LiveStream>

                val selectedId = oldItems.getOrNull(selectedPosition)?.streamId
                val diffCallback = ListDiffCallback(this, newStreams, 1)
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                items = newStreams
                selectedPosition = -1 // Reset selection

                if (selectedId != null) {
                    val newIndex = newStreams.indexOfFirst { it.streamId == selectedId }
                    if (newIndex != -1) {
                        selectedPosition = newIndex
                    }
                }

                diffResult.dispatchUpdatesTo(this)
            }
        }
    }
    companion object {
        @JvmStatic
        fun select(newSelectedPosition: Int, adapter: ContentAdapter) {
            // -1 is ignored entirely. Otherwise the old and new rows get a null payload, so the
            // full bind reapplies isSelected, and then the listener receives the item itself, not
            // its position.
            if (newSelectedPosition != -1) {
                val previousSelected = adapter.selectedPosition
                adapter.selectedPosition = newSelectedPosition

                // Notifica mudança do item desselecionado
                adapter.notifyItemRangeChanged(previousSelected, 1, null)

                // Notifica mudança do item selecionado
                adapter.notifyItemRangeChanged(adapter.selectedPosition, 1, null)

                // Chama o listener
                val item = adapter.items[newSelectedPosition]
                adapter.itemClickListener(item)
            }
        }


    }
}
