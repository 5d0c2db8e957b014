package com.example.unitv.activities

/** Canais limitados as categorias de jogos/esportes. */
class JogosActivity : CanaisActivity() {
    override fun acceptsCategory(name: String): Boolean = CanaisActivity.SPORT_WORDS.any { name.contains(it, ignoreCase = true) }

    companion object {
        @JvmField var initFlag: Int = 0
    }
}
