/*
 * Holds the title and status text views and the container layout of a server card; the adapter
 * puts focus and click handling on the container rather than on the root view.
 */
package app.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.unitv.R
import recycler.RowViewHolder

class ServerViewHolder(itemView: View) : RowViewHolder(itemView) {
   val titleText: TextView = itemView.findViewById(R.id.subtitle_name_server)
    val statusText: TextView = itemView.findViewById(R.id.subtitle_status_server)
    val container: LinearLayout = itemView.findViewById(R.id.container_server_item)
}
