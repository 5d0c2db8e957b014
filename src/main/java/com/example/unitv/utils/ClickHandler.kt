package com.example.unitv.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 6: seleciona o cabecalho do holder; 8: devolve o item (url) ao callback. */
@Suppress("UNCHECKED_CAST")
class ClickHandler(private val kind: Int, private val owner: Any, private val item: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            6 -> (item as handlers.ItemClickListener).select((owner as RecyclerView.ViewHolder).bindingAdapterPosition)
            8 -> (owner as (Any?) -> Unit)(item)
        }
    }
}
