package com.example.unitv.models

/** Um canal oferecido em varios streams (ex.: "Globo HD" e "Globo FHD"). */
data class LogicalChannel(val displayName: String, val streams: List<LiveStream>) {
    companion object {
        private val QUALITY = Regex("""[\[(]?\b(F?HD|SD|4K|UHD)\b[\])]?""", RegexOption.IGNORE_CASE)
        private val SPACES = Regex("""\s+""")

        private fun baseName(name: String): String =
            name.replace(QUALITY, " ").replace(SPACES, " ").trim(' ', '-', '|', ':').ifEmpty { name.trim() }

        /** Agrupa pelo nome sem as marcas de qualidade, na ordem em que aparecem. */
        fun group(streams: List<LiveStream>): List<LogicalChannel> =
            streams.groupBy { baseName(it.name).uppercase() }
                .map { (_, list) -> LogicalChannel(baseName(list.first().name), list) }
    }
}
