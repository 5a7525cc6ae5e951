package views

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * A list whose rows are redrawn in place (the playback list updates its rows as playback moves
 * on): rows changed in place don't run the change (cross-fade) animation, as the other such
 * lists of the app set it.
 */
fun RecyclerView.applyMinimal() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}
