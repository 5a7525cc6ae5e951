package events

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent

/**
 * The call manager reports a user's state for the map's feature: the user (uid) is online, with
 * state telling whether the user is talking (null when unknown).
 */
class FeatureTask(
    val uid: Int,
    val state: Boolean?,
) : CallManagerEvent("FeatureTask", null)
