/*
 * Carries the title of one header row; being a data class, two headers are equal when their titles
 * match.
 */
package app.ui.adapters

data class HeaderItem(val title: String)
