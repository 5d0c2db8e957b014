/*
 * Passes the series from the launching intent to a new SeriesInfoFragment, which handles all the
 * display.
 */
package com.example.unitv.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.example.unitv.R
import series.SeriesInfoFragment

/** Detalhes de uma serie (extra "serie"): hospeda o SeriesInfoFragment. */
class InfoSeriesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_series)
        // This runs only on first creation. After a recreation the fragment manager restores the
        // existing fragment with its arguments, and replacing it again would reset its state.
        if (savedInstanceState == null) {
            val fragment = SeriesInfoFragment().apply {
                arguments = Bundle().apply { putSerializable("serie", intent.getSerializableExtra("serie")) }
            }
            supportFragmentManager.commit { replace(R.id.info_container, fragment) }
        }
    }
}
