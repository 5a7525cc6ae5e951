package layout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Animated constraint changes on a ConstraintLayout: the layout's current constraints are copied,
 * changed by the block, and applied under the given transition.
 */
object LayoutTransitions {
    @JvmStatic
    fun animateConstraints(layout: ConstraintLayout, transition: Transition, block: Function1<*, *>) {
        val constraints = ConstraintSet()
        constraints.clone(layout)
        @Suppress("UNCHECKED_CAST")
        (block as Function1<ConstraintSet, Any?>).invoke(constraints)
        TransitionManager.beginDelayedTransition(layout, transition)
        constraints.applyTo(layout)
    }
}
