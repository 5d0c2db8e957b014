/*
 * Shows server URL entries as cards. setItems copies the given list into a private list and
 * redraws every row. Each bind fills the title and status with fallbacks, makes the card container
 * focusable, and attaches a focus listener and a click handler that delivers that entry's UrlModel
 * to the listener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.unitv.R
import com.example.unitv.models.AppInfoModel
import com.example.unitv.utils.ClickHandler
import listeners.EpisodeClickListener
import focus.ViewFocusListener
import recycler.RowHolderBase
import recycler.RowViewHolder

class ServerAdapter(private val urlClickListener: EpisodeClickListener) :
    RowHolderBase() {

    private val items = mutableListOf<AppInfoModel.UrlModel>()

    /**
     * Because the list is copied, later changes to the caller's list are not shown until setItems
     * runs again.
     */
    fun setItems(newItems: List<AppInfoModel.UrlModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_card_server, parent, false)
        return ServerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val url = items[position]
        val serverHolder = holder as ServerViewHolder


        // Any exception while reading a field becomes an empty string, and a blank name shows as
        // "Servidor Principal".
        val nameStr = try { url.name } catch (e: Exception) { "" }
        val statusStr = try { url.type } catch (e: Exception) { "" }
        serverHolder.titleText.text = if (nameStr.isBlank()) "Servidor Principal" else nameStr
        // A type of "http" shows as "Status: HTTP", while a null or blank type shows "Status:
        // Padrão".
        serverHolder.statusText.text = if (!statusStr.isNullOrBlank()) "Status: ${statusStr.uppercase()}" else "Status: Padrão"

        serverHolder.container.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            onFocusChangeListener = ViewFocusListener(serverHolder, 4)
            setOnClickListener(ClickHandler(8,urlClickListener, url))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
