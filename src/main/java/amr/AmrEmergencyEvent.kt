package amr

/**
 * The stages of an emergency's automatic message recording (AMR) as the screens show them: the
 * recording starts and completes, its burst is delivered, or the burst is cancelled. The stages
 * that concern one call carry that call.
 */
sealed class AmrEmergencyEvent

object AmrEmergencyRecordStarted : AmrEmergencyEvent()

data class AmrEmergencyRecordComplete(val call: Any?) : AmrEmergencyEvent()

data class AmrEmergencyBurstDeliveryStarted(val call: Any?) : AmrEmergencyEvent()

data class AmrEmergencyBurstDeliveryComplete(val call: Any?) : AmrEmergencyEvent()

object AmrEmergencyBurstCanceled : AmrEmergencyEvent()
