package app.ui.adapters

import android.view.View
import app.callbacks.ResultCallback

/** Clique num card (type 0 busca, 1 grade de filmes): devolve o item ao callback. */
class StreamClickListener(
    private val callback: ResultCallback,
    private val item: Any?,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = callback(item)
}
