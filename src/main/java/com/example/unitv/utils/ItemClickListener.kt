package com.example.unitv.utils

import android.view.View
import app.ui.adapters.CategoryViewHolder
import app.ui.adapters.ContentAdapter

/** Clique numa linha: seleciona a categoria (11) ou devolve o item ao callback. */
class ItemClickListener private constructor(private val action: () -> Unit) : View.OnClickListener {
    constructor(kind: Int, adapter: ContentAdapter, holder: CategoryViewHolder) :
        this({ ContentAdapter.select(holder.bindingAdapterPosition, adapter) })

    constructor(callback: (Any?) -> Unit, item: Any?) : this({ callback(item) })

    override fun onClick(v: View?) = action()
}
