package app.color

/** Receives a posted result code (DispatchRunnable kind 0 hands its value here on the handler's thread). */
fun interface ResultCallback {
    fun onResult(value: Int)
}
