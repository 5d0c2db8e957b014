/*
 * Binds VOD streams to movie cards that show a title, a poster loaded from the stream icon URL,
 * and a watch-progress bar. The progress is computed from a position and a duration saved per
 * stream in the "vod_resume" preferences. Every bind resets the poster, the bar and the listeners,
 * because holders are reused across rows.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ResultCallback
import app.image.ImageLoader
import app.callbacks.FocusScaleListener
import recycler.RowHolderBase
import recycler.RowViewHolder
import com.example.unitv.R
import com.example.unitv.models.VodStream

class VodStreamAdapter(private val onVodStreamClick: ResultCallback) : RowHolderBase() {

    var items: List<VodStream> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_layout_movie, parent, false)
        return VodStreamViewHolder(view)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {

        holder as VodStreamViewHolder
        val vodStream: VodStream = items[position]

        with (holder) {
            title.text = vodStream.name
            val safeLogo = vodStream.streamIcon.trim()
            // A blank icon or the literal text "null" counts as missing. For example, " null "
            // trims to "null" and the default icon is shown.
            val hasValidLogo = safeLogo.isNotEmpty() && !safeLogo.equals("null", ignoreCase = true)
            if (hasValidLogo) {
                try {
                    // The placeholder and error drawables are the default icon, so a failed
                    // download still shows an image.
                    ImageLoader.getInstance().load(safeLogo).run {
                        placeholder(R.drawable.ic_movie)
                        error(R.drawable.ic_movie)
                        fadeIn = true
                        commit()
                        into(poster)
                    }
                } catch (e: IllegalArgumentException) {
                    // URL inválida: mantém o ícone padrão como fallback.
                    poster.setImageResource(R.drawable.ic_movie)
                }
            } else {
                // Setting the default icon here also clears a poster left over from a previous
                // binding.
                poster.setImageResource(R.drawable.ic_movie)
            }

            // Barra de progresso: lê posição + duração salvas em SharedPreferences.
            val context = holder.itemView.context
            if (context != null) {
                val prefs = context.getSharedPreferences("vod_resume", Context.MODE_PRIVATE)
                // Position and duration are stored under keys built from the stream id. A missing
                // key reads as 0, which hides the bar.
                val savedPos = prefs.getLong("vod_${vodStream.streamId}", 0L)
                val savedDur = prefs.getLong("vod_dur_${vodStream.streamId}", 0L)
                val progress = holder.progress
                if (savedPos > 0 && savedDur > 0) {
                    // Example: 30000 / 120000 gives 25. A position of 500 in 1000000 gives 0,
                    // which is raised to 1 so some progress stays visible. A position past the
                    // duration is capped at 100.
                    val percent = ((savedPos.toDouble() / savedDur) * 100).toInt().coerceIn(1, 100)
                    progress.visibility = View.VISIBLE
                    progress.max = 100
                    progress.progress = percent
                } else {
                    // Hiding the bar and resetting it stops a reused holder from showing another
                    // stream's progress.
                    progress.visibility = View.GONE
                    progress.progress = 0
                }
            }
        }

        // Listeners (cliques e foco)
        with (holder.itemView) {
            onFocusChangeListener = FocusScaleListener(6)
            // Type 1 marks clicks coming from this adapter.
            setOnClickListener(StreamClickListener(onVodStreamClick, vodStream, type = 1))
        }
    }
}
