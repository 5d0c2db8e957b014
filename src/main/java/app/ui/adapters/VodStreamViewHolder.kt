package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import recycler.RowViewHolder
import com.example.unitv.R

/**
 * Built from card_layout_movie by VodStreamAdapter. The bind step sets the progress bar's
 * visibility on every pass, whichever way it goes.
 */
class VodStreamViewHolder(view: View) : RowViewHolder(view) {

    val title: TextView = view.findViewById(R.id.text_title)
    val poster: ImageView = view.findViewById(R.id.image_cover)
    // Barra de progresso: visível apenas quando há posição e duração salvas no SharedPreferences.
    val progress: ProgressBar = view.findViewById(R.id.progress_bar)
}
