package app.callbacks

import android.app.Activity
import android.content.Intent
import com.example.unitv.activities.InfoSeriesActivity
import com.example.unitv.activities.MainActivity
import com.example.unitv.activities.VodPlayerActivity
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import com.example.unitv.utils.ContentFilter

/** Fileiras da home (e grades de filmes/series): kind 0 abre o filme ou a serie clicada (titulos bloqueados pedem o PIN); 1 avisa o foco a home. */
class StreamActionHandler(private val activity: Activity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        if (kind != 0) {
            (activity as MainActivity).onItemFocused(item)
            return
        }
        val name = (item as? VodStream)?.name ?: (item as? Series)?.name
        if (ContentFilter.isBlocked(name)) ContentFilter.checkAccess(activity) { open(item) } else open(item)
    }

    private fun open(item: Any?) {
        when (item) {
            is VodStream -> VodPlayerActivity.start(activity, item)
            is Series -> activity.startActivity(Intent(activity, InfoSeriesActivity::class.java).putExtra("serie", item))
        }
    }
}
