package intent

import app.intent.IntentMessageData

/**
 * What the touch main activity does with the intents that open the app: activate with a code,
 * start a call, compose or show a message, show one of the main tabs, ask for permissions, or
 * start the service (and maybe close).
 */
interface IntentListener {
    fun onIntentActivate(activationCode: String)
    fun onIntentStartCall(data: IntentMessageData)
    fun onIntentComposeMessage(data: IntentMessageData)
    fun onIntentViewMessages()
    fun onIntentViewMessageByMid(messageId: Long)
    fun onIntentViewFirstTab()
    fun onIntentViewSecondTab()
    fun onIntentViewFourthTab()
    fun onIntentViewFifthTab()
    fun onIntentRequestPermissions(permissions: Array<String>, requestCode: Int)
    fun onIntentLaunchService(finishActivity: Boolean)
}
