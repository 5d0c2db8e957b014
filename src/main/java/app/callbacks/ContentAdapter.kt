/*
 * Feeds a RecyclerView from one list of untyped items, where a mode fixed at construction picks
 * both the row layout and the binding: 0 gives category tiles, 1 ranked movie posters, 2 episode
 * rows with watch progress, and any other value series rows with a continue-watching bar.
 * onCreateViewHolder and onBindViewHolder must agree on the mode, because binding casts each
 * holder and item to the type that mode expects. Progress for episodes and series is read from
 * SharedPreferences at bind time. Each tap or D-pad confirm passes the bound item to the single
 * listener.
 */
package app.callbacks

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.ProgressViewHolder
import app.ui.adapters.StreamProgressViewHolder
import com.example.unitv.R
import com.example.unitv.models.Episode
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import com.example.unitv.utils.ResumeInfo
import com.squareup.picasso.Picasso
import org.json.JSONObject
import series.SeriesClickHandler

@Suppress("UNCHECKED_CAST")
class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Single callback for all modes. Each branch casts it, unchecked, to a one-argument function,
     * so it must accept the item type of its mode or the call fails when invoked.
     */
    @JvmField val listener: Function1<*, *>
    /**
     * Set once per constructor and never changed. The two specialised constructors fix it to 1 and
     * 3.
     */
    private val mode: Int
    /**
     * Only the generic constructor fills this. The other two leave it empty, so there are no rows
     * until a list is assigned.
     */
    var items: List<Any?> = emptyList()

    // CONSTRUTOR GENÉRICO: LISTA INICIAL, CALLBACK E MODO
    constructor(items: List<Any?>, listener: Function1<*, *>, mode: Int) {
        this.items = items
        this.listener = listener
        this.mode = mode
    }

    // CONSTRUTOR PARA TOPO 10 E LISTAS SIMPLES
    constructor(onItemSelected: StreamActionHandler) {
        // The handler is stored as the untyped listener, so in mode 1 it is called with VodStream
        // items.
        this.listener = onItemSelected
        this.mode = 1
    }

    // CONSTRUTOR PARA HISTÓRICO
    constructor(onStreamClick: SeriesClickHandler) {
        // Mode 3 falls into the else branches, giving series rows that pass Series items to this
        // handler.
        this.listener = onStreamClick
        this.mode = 3
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any mode other than 0, 1 or 2 inflates the series layout. Each layout and holder pair
        // here must match the cast used in onBindViewHolder.
        return when (mode) {
            1 -> {
                val v = inflater.inflate(R.layout.item_vod_ranked_premium, parent, false)
                RankedVodHolder(v)
            }
            2 -> {
                val v = inflater.inflate(R.layout.item_episode_streaming, parent, false)
                ProgressViewHolder(this, v)
            }
            0 -> {
                val v = inflater.inflate(R.layout.item_main_category, parent, false)
                CategoryHolder(v)
            }
            else -> {
                val v = inflater.inflate(R.layout.item_series_progress, parent, false)
                StreamProgressViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            1 -> {
                val h = holder as RankedVodHolder
                val vod = items[position] as VodStream
                val context = h.itemView.context

                // O drawable do ranking (number_1 a number_10) é resolvido pelo nome em tempo de execução
                val number = (position + 1).coerceIn(1, 10)

                // The rank is clamped to 1..10: position 0 loads number_1, and position 12 still
                // loads number_10.
                val resourceName = "number_$number"
                val resId = context.resources.getIdentifier(resourceName, "drawable", context.packageName)

                // getIdentifier returns 0 when no drawable has that name, and then the rank image
                // is left unchanged.
                if (resId != 0) {
                    h.rankImage.setImageResource(resId)
                }

                // A blank rating or the literal text "null" hides the star label. The whole step
                // is skipped when the holder's rating is null.
                val ratingValue = vod.rating?.trim() ?: ""
                h.rating?.let { tv ->
                    if (ratingValue.isEmpty() || ratingValue.equals("null", ignoreCase = true)) {
                        tv.visibility = View.GONE
                    } else {
                        tv.visibility = View.VISIBLE
                        tv.text = "★ $ratingValue"
                    }
                }

                val logoValue = vod.streamIcon?.trim() ?: ""
                // A missing or "null" icon URL shows the placeholder directly. Otherwise Picasso
                // loads the URL, showing the same placeholder while loading and on error.
                if (logoValue.isEmpty() || logoValue.equals("null", ignoreCase = true)) {
                    h.poster.setImageResource(R.drawable.ic_movie_placeholder)
                } else {
                    Picasso.get().load(logoValue)
                        .placeholder(R.drawable.ic_movie_placeholder)
                        .error(R.drawable.ic_movie_placeholder)
                        .fit()
                        .centerCrop().into(h.poster)
                }
                // Click and key handling sit on the poster rather than the row, so the poster must
                // be focusable for D-pad selection.
                h.poster.isFocusable = true
                h.poster.setOnClickListener { (listener as (Any?) -> Unit)(vod) }
                // Only a key-down of DPAD_CENTER or ENTER fires the listener and consumes the
                // event. Other keys return false, so focus navigation still works.
                h.poster.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        (listener as (Any?) -> Unit)(vod)
                        true
                    } else {
                        false
                    }
                }
            }

            2 -> {
                val h = holder as ProgressViewHolder
                val episode = items[position] as Episode
                val info = episode.info

                // The title reads like "E3: Pilot", built from the episode number and title. A
                // missing info falls back to the fixed synopsis text.
                h.titleText.text = "E${episode.episodeNum}: ${episode.title}"
                h.subtitleText.text = info?.plot ?: "Sinopse não disponível."

                val thumbUrl = info?.image
                if (thumbUrl.isNullOrBlank()) {
                    h.thumbnailView.setImageResource(R.drawable.ic_movie_placeholder)
                } else {
                    Picasso.get().load(thumbUrl)
                        .placeholder(R.drawable.ic_movie_placeholder)
                        .error(R.drawable.ic_movie_placeholder)
                        .into(h.thumbnailView)
                }

                // Episode ids that are not numeric or not positive get no progress bar, because
                // the resume keys are built from the numeric id.
                val episodeId = episode.id.toIntOrNull()

                if (episodeId != null && episodeId > 0) {
                    val resumePrefs = h.itemView.context.getSharedPreferences("series_resume", Context.MODE_PRIVATE)
                    // Position and duration are stored under ep_<id> and dur_ep_<id> in the
                    // series_resume file. If either is missing it reads as 0, which hides the bar.
                    val positionMs = resumePrefs.getLong("ep_$episodeId", 0L)
                    val durationMs = resumePrefs.getLong("dur_ep_$episodeId", 0L)
                    if (positionMs > 0L && durationMs > 0L) {
                        // Episódios praticamente concluídos (mais de 95%) não exibem progresso
                        if (positionMs.toDouble() > 0.95 * durationMs.toDouble()) {
                            h.progressBar.visibility = View.GONE
                        } else {
                            // The value is in thousandths: 30000 of 60000 ms gives 500. coerceIn
                            // keeps a tiny fraction at 1 or more, so a started episode never shows
                            // as empty.
                            h.progressBar.progress =
                                (positionMs.toDouble() / durationMs.toDouble() * 1000.0).toInt().coerceIn(1, 1000)
                            h.progressBar.visibility = View.VISIBLE
                        }
                    } else {
                        h.progressBar.visibility = View.GONE
                    }
                } else {
                    h.progressBar.visibility = View.GONE
                }

                // Only a row click is wired here; unlike modes 0 and 1, no key listener is set.
                h.itemView.setOnClickListener { (listener as (Episode) -> Unit)(episode) }
            }

            0 -> {
                val h = holder as CategoryHolder
                // Items in mode 0 must be StreamingItem, whose icon resource and title fill the
                // tile.
                val item = items[position] as StreamingItem
                h.icon.setImageResource(item.iconRes)
                h.title.text = item.title
                h.itemView.apply {
                    // In this mode the whole row takes focus, including in touch mode, and it
                    // handles clicks and confirm keys the same way as mode 1.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setOnClickListener { (listener as (Any?) -> Unit)(item) }
                    setOnKeyListener { _, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_DOWN &&
                            (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                        ) {
                            (listener as (Any?) -> Unit)(item)
                            true
                        } else {
                            false
                        }
                    }
                }
            }

            else -> {
                val h = holder as StreamProgressViewHolder
                val series = items[position] as Series
                h.title.text = series.name
                // The cover is trimmed first, so a whitespace-only value shows the placeholder. An
                // exception thrown while building the Picasso request also falls back to it.
                val cover = series.cover?.trim()
                if (cover.isNullOrEmpty()) {
                    h.poster.setImageResource(R.drawable.ic_movie_placeholder)
                } else {
                    try {
                        Picasso.get().load(cover)
                            .placeholder(R.drawable.ic_movie_placeholder)
                            .error(R.drawable.ic_movie_placeholder)
                            .fit()
                            .centerCrop().into(h.poster)
                    } catch (e: Exception) {
                        h.poster.setImageResource(R.drawable.ic_movie_placeholder)
                    }
                }
                val ctx = h.itemView.context
                // Continue-watching state is kept as one JSON string per series, under
                // s_<seriesId> in the series_continue file.
                val resumePrefs = ctx.getSharedPreferences("series_continue", Context.MODE_PRIVATE)
                val key = "s_${series.seriesId}"
                val resumeJson = resumePrefs.getString(key, null)
                // Fields absent from the JSON take the given defaults, and the series id falls
                // back to this series. Malformed JSON yields null, so no bar is shown.
                val info = resumeJson?.let { j ->
                    try {
                        val o = JSONObject(j)
                        ResumeInfo(
                            o.optString("seriesId", series.seriesId.toString()),
                            o.optString("episodeId", ""),
                            o.optLong("positionMs", 0L),
                            o.optLong("durationMs", 0L),
                            o.optLong("updatedAt", 0L),
                            o.optString("seriesName", null),
                            o.optString("coverUrl", null),
                            o.optString("episodeTitle", null)
                        )
                    } catch (e: Exception) { null }
                }
                // The percentage uses integer math: 45000 of 90000 ms gives 50. A zero duration or
                // no record gives 0, and the result is clamped to 0..100.
                val percent = info?.let { i ->
                    if (i.duration > 0) {
                        (i.position * 100L / i.duration).toInt().coerceIn(0, 100)
                    } else { 0 }
                } ?: 0
                // Only a positive percentage shows the bar. Otherwise the bar is hidden and reset,
                // so a recycled row keeps no old value.
                if (percent > 0) {
                    h.progress.visibility = View.VISIBLE
                    h.progress.max = 100
                    h.progress.progress = percent
                } else {
                    h.progress.visibility = View.GONE
                    h.progress.progress = 0
                }
                h.itemView.apply {
                    // A new FocusScaleListener is set on each bind and replaces the row's earlier
                    // one.
                    onFocusChangeListener = FocusScaleListener(0)
                    setOnClickListener { (listener as (Series) -> Unit)(series) }
                }
            }
        }
    }
}
