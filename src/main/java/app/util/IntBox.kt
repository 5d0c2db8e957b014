package app.util

/** Um Int mutavel. */
class IntBox(var value: Int)
