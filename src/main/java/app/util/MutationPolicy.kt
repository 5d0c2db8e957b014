package app.util

/** Decide se dois valores do estado contam como iguais. */
fun interface MutationPolicy {
    fun equivalent(a: Any?, b: Any?): Boolean
}
