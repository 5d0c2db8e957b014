package app.callbacks

/** Recebe o item clicado. */
typealias ResultCallback = (Any?) -> Unit
