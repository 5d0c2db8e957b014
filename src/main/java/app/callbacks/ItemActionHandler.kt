package app.callbacks

import android.app.Activity
import android.content.Intent
import com.example.unitv.activities.SearchActivity
import com.example.unitv.models.VodStream

/** kind 3: abre o filme guardado (depois do PIN); os demais abrem a activity alvo do StreamingItem recebido. */
class ItemActionHandler(private val kind: Int, private val owner: Activity, private val item: Any?) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            3 -> (owner as SearchActivity).openMovie(item as VodStream)
            else -> owner.startActivity(Intent(owner, (arg as StreamingItem).target))
        }
    }
}
