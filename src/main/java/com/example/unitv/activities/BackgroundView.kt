package com.example.unitv.activities

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.example.unitv.R

/** Fundo das telas: BackgroundFetcher procura "<baseUrl><id>.jpg" e, sem ele, mostra [defaultBackgroundId]. */
class BackgroundView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var baseUrl: String = ""
    val defaultBackgroundId: Int = R.drawable.ic_background

    init {
        setImageResource(defaultBackgroundId)
    }
}
