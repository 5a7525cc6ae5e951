package callbacks

/**
 * Hands a dialog button's press on to [callback]; [kind] tells the callers apart (24: the
 * activation screen's quit dialog, whose yes button quits the app).
 */
class CallbackWrapper(
    private val kind: Int,
    private val callback: () -> Any?
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
