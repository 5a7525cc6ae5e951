package app.messaging.state

/**
 * The data-class copy the compose view model uses on the load parameters: any range part not given
 * keeps this one's value (endPos is the thread size to load up to, contextId the thread, and
 * minMessageTime the first message id of the thread).
 */
fun ConvLoadParam.copy(
    startPos: Int = this.startPos,
    endPos: Int = this.threadSize,
    contextId: Long = this.threadId,
    minMessageTime: Long = this.firstThreadMid,
): ConvLoadParam = ConvLoadParam(startPos, endPos, contextId, minMessageTime)
