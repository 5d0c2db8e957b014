package com.example.unitv.activities

/** Canais limitados as categorias de jogos/esportes. */
class JogosActivity : CanaisActivity() {
    override fun acceptsCategory(name: String): Boolean = name.split(Regex("\\P{L}+")).any { word -> CanaisActivity.SPORT_WORDS.any { word.startsWith(it, ignoreCase = true) } }
}
