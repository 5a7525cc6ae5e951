package com.milalia.eptt.android.sdklisteners

/**
 * Requests the receiver metadata when the flag is set and the receiver id matches the pending one.
 */
class MessageManagerMissingMetadataUpdate(
    private val listener: MessageManagerEventListener,
    private val receiverId: Long
) {
    suspend fun update() {
        with (listener.remoteContactUseCase) {
            // No request is made while remoteThreadFlag is false or the pending key names another
            // receiver.
            if (remoteThreadFlag.get()) {
                val receiverIdForMetaDataApiCall = remoteMessageKey.messageMid
                if (receiverId == receiverIdForMetaDataApiCall) {
                    getRemoteThreadMessRxMetaData()
                }
            }
        }
    }
}
