package com.milalia.eptt.android.fragment

import androidx.fragment.app.Fragment
import com.milalia.eptt.android.R

/**
 * The map screen's panels: its context buttons, its map type and detail buttons and its map
 * buttons, each the map screen's child fragment in its container of the map layout, as the map
 * itself is (FragmentViewStateCallbacks counts them with the SupportMapFragment as parts of a
 * screen, and nothing else adds them). A panel the fragment manager already holds (restored) is
 * kept.
 */
internal fun MapFragment.addMapPanels() {
    val fragments = childFragmentManager
    val panels: List<Pair<Int, () -> Fragment>> = listOf(
        R.id.container_fragment_binding_view_3 to { MapContextsFragment() },
        R.id.container_fragment_binding_view_5 to { MapConfigurationFragment() },
        R.id.container_fragment_binding_view_7 to { MapButtonsFragment() }
    )
    val missing = panels.filter { fragments.findFragmentById(it.first) == null }
    if (missing.isNotEmpty()) {
        val transaction = fragments.beginTransaction()
        for ((container, panel) in missing) {
            transaction.add(container, panel(), null)
        }
        transaction.commit()
    }
}
