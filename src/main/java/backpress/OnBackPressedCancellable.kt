package backpress

/**
 * Links an [OnBackPressedCallback] to the dispatcher it was added to;
 * [cancel] detaches the callback from that dispatcher.
 */
class OnBackPressedCancellable constructor(
    val dispatcher: androidx.activity.c_2,
    val callback: OnBackPressedCallback
) : Cancellable {
    override fun cancel() {
        dispatcher.b.remove(callback)
        // onRemoved runs only when this callback is dispatcher.c, which is then cleared.
        if (dispatcher.c == callback) {
            callback.onRemoved()
            dispatcher.c = null
        }
        callback.cancellables.remove(this)
        callback.enabledChangedListener?.invoke()
        // The listener fires one last time and is dropped, so later setEnabled calls notify
        // nobody.
        callback.enabledChangedListener = null
    }
}
