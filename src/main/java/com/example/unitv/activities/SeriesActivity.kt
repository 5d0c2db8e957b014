/*
 * Hosts SeriesFragment in the top_navigation container of activity_series.
 */
package com.example.unitv.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.example.unitv.R
import series.SeriesFragment

/** Series: hospeda o SeriesFragment no container top_navigation. */
class SeriesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series)
        // After a recreation the fragment manager restores the fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.top_navigation, SeriesFragment()) }
        }
    }
}
