package app.ui.adapters

/** Categoria da tela de series; os ids "continue" e "clear_history" sao itens especiais. */
data class CategoryItem(val categoryId: String, val name: String)
