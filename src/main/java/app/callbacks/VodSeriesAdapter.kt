/*
 * Binds movie or series posters into one shared layout for a D-pad-driven grid. The mode is set by
 * which public constructor is called; the series constructor ignores the value of its extra Byte,
 * and only its presence selects series mode. onCreateViewHolder turns the mode into a VodHolder or
 * a SeriesHolder, and onBindViewHolder branches on that holder type, so each item's cast follows
 * the mode, not the item. In both branches the poster, not the row, holds focus. Gaining focus
 * reports the item to onItemFocus, and a click or confirm key reports it to onItemClick.
 */
package app.callbacks

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.R
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import com.squareup.picasso.Picasso

/**
 * Adapter unificado para VOD e Séries Premium.
 */
@Suppress("UNCHECKED_CAST")
class VodSeriesAdapter private constructor(
    @JvmField val onItemClick: Function1<*, *>,
    @JvmField val onItemFocus: Function1<*, *>,
    private val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Modo VOD
    constructor(onItemClick: StreamActionHandler, onItemFocus: StreamActionHandler) :
        this(onItemClick, onItemFocus, mode = 0)

    // Modo Séries
    constructor(onItemClick: StreamActionHandler, onItemFocus: StreamActionHandler, series: Byte) :
        this(onItemClick, onItemFocus, mode = 1)

    /**
     * Starts empty, so the grid has no rows until a list is assigned. In VOD mode every entry must
     * be a VodStream, and in series mode a Series.
     */
    var items = listOf<Any?>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vod_premium, parent, false)

        // Both holder types look up the same view ids in this layout. Only the class differs, and
        // the class decides the branch taken in onBindViewHolder.
        return if (mode == 0) VodHolder(view) else SeriesHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Holders of any other type match neither branch and are left unbound.
        when (holder) {

            is VodHolder -> {
                val vod = item as VodStream

                // A blank rating or the literal text "null" hides the star label. The label step
                // is skipped when the rating lookup gave null.
                val ratingValue = vod.rating?.trim() ?: ""
                holder.rating?.let { tv ->
                    if (ratingValue.isEmpty() || ratingValue.equals("null", ignoreCase = true)) {
                        tv.visibility = View.GONE
                    } else {
                        tv.visibility = View.VISIBLE
                        tv.text = "★ $ratingValue"
                    }
                }

                val image = vod.streamIcon?.trim() ?: ""

                // A missing or "null" icon URL shows the placeholder. Otherwise Picasso fits and
                // crops the image, with the same placeholder while loading and on error.
                if (image.isEmpty() || image.equals("null", ignoreCase = true)) {
                    holder.poster.setImageResource(R.drawable.ic_movie_placeholder)
                } else {
                    Picasso.get().load(image)
                        .placeholder(R.drawable.ic_movie_placeholder)
                        .error(R.drawable.ic_movie_placeholder)
                        .fit()
                        .centerCrop()
                        .into(holder.poster)
                }

                // Focus moves off the row onto the poster, so the focus listener and the click and
                // key handling below all sit on one view.
                holder.itemView.isFocusable = false
                holder.poster.isFocusable = true
                holder.poster.isFocusableInTouchMode = true

                holder.poster.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) (onItemFocus as (Any?) -> Unit)(vod)
                }
                holder.poster.setOnClickListener { (onItemClick as (Any?) -> Unit)(vod) }
                // Only a key-down of DPAD_CENTER or ENTER triggers the click callback and consumes
                // the event. Other keys return false and keep normal navigation.
                holder.poster.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        (onItemClick as (Any?) -> Unit)(vod)
                        true
                    } else {
                        false
                    }
                }
            }

            is SeriesHolder -> {
                val series = item as Series

                val ratingValue = series.rating?.trim() ?: ""
                holder.rating?.let { tv ->
                    if (ratingValue.isEmpty() || ratingValue.equals("null", ignoreCase = true)) {
                        tv.visibility = View.GONE
                    } else {
                        tv.visibility = View.VISIBLE
                        tv.text = "★ $ratingValue"
                    }
                }

                val image = series.cover?.trim() ?: ""

                if (image.isEmpty() || image.equals("null", ignoreCase = true)) {
                    holder.poster.setImageResource(R.drawable.ic_movie_placeholder)
                } else {
                    // Series covers use centerInside rather than the centerCrop used for movies,
                    // so the whole cover fits inside the poster.
                    Picasso.get().load(image)
                        .placeholder(R.drawable.ic_movie_placeholder)
                        .error(R.drawable.ic_movie_placeholder)
                        .fit()
                        .centerInside()
                        .into(holder.poster)
                }

                holder.itemView.isFocusable = false
                holder.poster.isFocusable = true
                holder.poster.isFocusableInTouchMode = true

                // Same focus, click and key wiring as the VOD branch, but passing the Series item.
                holder.poster.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) (onItemFocus as (Any?) -> Unit)(series)
                }
                holder.poster.setOnClickListener { (onItemClick as (Any?) -> Unit)(series) }
                holder.poster.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        (onItemClick as (Any?) -> Unit)(series)
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }
}
