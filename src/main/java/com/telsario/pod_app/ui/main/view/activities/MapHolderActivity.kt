/*
 * Hosts a MapFragment in the container view of activity_map_holder and does nothing else.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telsario.pod_app.R
import com.telsario.pod_app.ui.main.view.fragments.MapFragment

class MapHolderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_holder)
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            val mapFragment=MapFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, mapFragment, mapFragment.javaClass.simpleName)
                .commit()
        }

    }
}
