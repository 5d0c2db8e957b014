/*
 * A film screen restricted to children's categories by name.
 */
package com.example.unitv.activities

/** Filmes limitados as categorias infantis. */
class KidsActivity : FilmesActivity() {
    /**
     * This is a case-insensitive substring test: "Filmes KIDS" passes and "Drama" does not.
     */
    override fun acceptsCategory(name: String): Boolean =
        listOf("kids", "infantil", "criança", "animação", "desenho").any { name.contains(it, ignoreCase = true) }
}
