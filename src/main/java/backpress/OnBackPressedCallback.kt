/*
 * Base class for a back-press handler: subclasses implement handleOnBackPressed and may override
 * the start and progress hooks, while enabledChangedListener lets the owning dispatcher react when
 * setEnabled toggles the flag.
 */
package backpress

import androidx.activity.BackEventCompat
import java.util.concurrent.CopyOnWriteArrayList

abstract class OnBackPressedCallback constructor(enabled: Boolean) {
    val cancellables: CopyOnWriteArrayList<Cancellable> = CopyOnWriteArrayList()
    abstract fun handleOnBackPressed()
    open fun handleOnBackProgressed(backEvent: BackEventCompat) {}
    open fun handleOnBackStarted(backEvent: BackEventCompat) {}
    @JvmField
    var enabled: Boolean = enabled
    var enabledChangedListener: Function0<Unit>? = null
    open fun onRemoved() {}
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        enabledChangedListener?.invoke()
    }
}
