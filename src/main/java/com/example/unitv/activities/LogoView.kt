package com.example.unitv.activities

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.example.unitv.R

/** Logo das telas: LogoFetcher procura "<baseUrl><id>.png" e, sem ela, mostra [defaultLogoId]. */
class LogoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var baseUrl: String = ""
    val defaultLogoId: Int = R.drawable.ic_logo

    init {
        setImageResource(defaultLogoId)
    }
}
