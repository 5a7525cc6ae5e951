package backpress

/**
 * Something that can be detached from what it was added to; [OnBackPressedCallback] keeps one per
 * dispatcher it is registered with.
 */
interface Cancellable {
    fun cancel()
}
