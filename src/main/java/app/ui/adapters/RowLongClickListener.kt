package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.R
import com.example.unitv.models.LiveStream
import com.example.unitv.models.LogicalChannel
import com.example.unitv.utils.FavoritesStore

/**
 * Clique longo numa linha: alterna o favorito. Canal (kind 0): se algum stream e favorito desmarca
 * todos, senao marca todos; stream (1): alterna so ele.
 */
class RowLongClickListener(private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val recyclerView = v.parent as? RecyclerView ?: return false
        val adapter = recyclerView.adapter as? ContentAdapter ?: return false
        val position = recyclerView.getChildViewHolder(v).bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        val streams = if (kind == 0) (adapter.items[position] as LogicalChannel).streams
        else listOf(adapter.items[position] as LiveStream)
        val ids = streams.map { it.streamId.toString() }
        val favorite = ids.none { FavoritesStore.isFavorite(v.context, it) }
        ids.forEach { FavoritesStore.setFavorite(v.context, it, favorite) }
        adapter.notifyItemChanged(position, "fav_changed")
        // A outra lista da tela (streams de um canal, ou o canal de um stream) mostra o mesmo store.
        v.rootView.findViewById<RecyclerView>(if (kind == 0) R.id.rv_streams else R.id.rv_channels)?.adapter
            ?.let { it.notifyItemRangeChanged(0, it.itemCount, "fav_changed") }
        return true
    }
}
