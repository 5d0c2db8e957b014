/*
 * Holds the icon and title views of a category row, found once by id when the holder is created.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.R

class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.cat_icon)
    val title: TextView = view.findViewById(R.id.cat_title)
}
