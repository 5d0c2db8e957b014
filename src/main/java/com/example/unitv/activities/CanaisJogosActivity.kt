package com.example.unitv.activities

/** Canais de jogos: mesma tela de canais, so categorias de jogos/esportes. */
class CanaisJogosActivity : CanaisActivity() {
    override fun acceptsCategory(name: String): Boolean = name.split(Regex("\\P{L}+")).any { word -> CanaisActivity.SPORT_WORDS.any { word.startsWith(it, ignoreCase = true) } }
}
