/*
 * Maps a value to one field chosen by the constructor's type code: 0 gives a URL model's id as
 * text, 1 to 4 a stream or series name, and 5 a genre string. Any other code returns whether the
 * value is null.
 */
package app.callbacks

import com.example.unitv.models.AppInfoModel
import com.example.unitv.models.GenreAsStringAdapter
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import com.google.gson.JsonElement

class FieldExtractorLambda(private val type: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (type) {
        0 -> (value as AppInfoModel.UrlModel).id.toString()
        1 -> (value as VodStream).name
        2 -> (value as Series).name
        3 -> (value as VodStream).name
        4 -> (value as Series).name
        5 -> GenreAsStringAdapter.genreToString(value as JsonElement)
        else -> value == null
    }
}
