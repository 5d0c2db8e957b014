package app.ui.adapters

import android.view.View
import handlers.ItemClickListener

/** Reaplica a selecao do cabecalho depois do layout, quando a posicao ja e conhecida. */
class FocusPostTask(
    private val view: View,
    private val hasFocus: Boolean,
    private val header: HeaderViewHolder,
    private val listener: ItemClickListener
) : Runnable {
    override fun run() {
        view.isSelected = hasFocus || header.bindingAdapterPosition == listener.selectedPosition
    }
}
