package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.core.CallManagerUseCase
import app.injection.ServiceBinder
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase
import app.config2.ConfigManager

/**
 * Touch listener of the tab screen's emergency button: pressing it arms the service's emergency
 * hold timer (ESChatManager.emergencyButtonPress: the configured hold time starts an emergency,
 * or cancels the one that is active), lifting the finger before the timer fires disarms it
 * (cancelEmergencyTimer). So an emergency needs the button held, a tap does nothing.
 */
class EmergencyLongPressListener(
    val emergencyUseCase: EmergencyUseCase,
    val configManager: ConfigManager,
    val callManagerUseCase: CallManagerUseCase
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view.isPressed = true
                manager?.emergencyButtonPress()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.isPressed = false
                manager?.cancelEmergencyTimer()
            }
        }
        return true
    }
}
