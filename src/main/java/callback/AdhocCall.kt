package callback

import com.milalia.eptt.android.PttAppBase
import com.milalia.eptt.android.service.AudioStateListener

/**
 * The application's key-store callbacks (PttAppBase.onCreate): the key-store task reports to a
 * kind-14 callback, which hands on to the one it wraps; the kind-20 callback then starts and binds
 * the chat service, as the app does at once when local encryption is off.
 */
class AdhocCall(private val kind: Int, private val target: Any) : AudioStateListener {
    override fun onStateChanged() {
        when (kind) {
            14 -> (target as AudioStateListener).onStateChanged()
            20 -> (target as PttAppBase).startAndBindService()
        }
    }
}
