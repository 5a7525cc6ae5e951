/*
 * Iterates a channel for a for-loop: hasNext claims the next receive index from the channel's
 * counter, tries to take that cell's element without suspending, and stores the outcome in
 * nextValue for next to return. When the cell has no element yet, it suspends and retries the cell
 * with itself as waiter, keeping its continuation in pendingReceiver. The two calls must
 * alternate, hasNext first.
 */
package channels.iter

import dispatch.task.SelectHandler
import dispatch.task.TaskContinuation
import dispatch.task.getOrCreateTaskContinuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.a_2
import kotlinx.coroutines.internal.b_2
import segments.SelectInstance

class ChannelIterator constructor(val channel: a_2) :
    SelectHandler {
    /**
     * Holds the element fetched by hasNext, UNDEFINED when none is pending and CLOSED once the
     * channel is closed; next resets it to UNDEFINED.
     */
    var nextValue: Any? = ChannelSymbols.UNDEFINED
    /**
     * The suspended hasNext continuation while this iterator waits; cleared before it is resumed.
     */
    var pendingReceiver: TaskContinuation<Boolean>? = null
	override fun onSelect(selectInstance: SelectInstance, index: Int) {
		pendingReceiver?.onSelect(selectInstance, index)
	}

    suspend operator fun hasNext(): Boolean {
        // fast path -- try receive without suspension
        var currentSegment = a_2.h.get(channel) as ChannelSegment
        // Each pass claims a fresh receive index, so a cell that yields nothing is abandoned
        // rather than retried.
        while (!channel.s()) {
            val r = a_2.d.getAndIncrement(channel)
            // Index r maps to a segment and a cell within it; if SEGMENT_SIZE were 32, r = 70
            // would be cell 6 of segment 2.
            val segmentId = r / ChannelSymbols.SEGMENT_SIZE
            val i = (r % ChannelSymbols.SEGMENT_SIZE).toInt()
            val segment = if (currentSegment.id != segmentId) {
                channel.m(segmentId, currentSegment) ?: continue
            } else {
                currentSegment
            }
            val success = channel.B(segment, i, r, null)
            if (success === ChannelSymbols.FAILED) error("unreachable")
            // RESUMING means this cell gave no element; when r is below channel.p() earlier
            // segments are cleaned, then the next index is tried.
            if (success === ChannelSymbols.RESUMING) {
                if (r < channel.p()) segment.cleanPrevious()
                currentSegment = segment
                continue
            }
            // No element yet and no waiter given: suspend and retry the same cell with this
            // iterator as waiter.
            if (success === ChannelSymbols.SUSPEND_NO_WAITER) {
                // slow-path does suspend
                return suspendCoroutineUninterceptedOrReturn { uCont ->
                    val cont = getOrCreateTaskContinuation(uCont.intercepted())
                    try {
                        run receive@{
                            this.pendingReceiver = cont
                            val element = channel.B(segment, i, r, this)
                            // With a waiter passed, FAILED leaves the coroutine suspended and
                            // hands the segment and cell index to the pending continuation through
                            // onSelect.
                            if (element === ChannelSymbols.FAILED) {
                                onSelect(segment, i)
                                return@receive
                            }
                            val context = cont.context
                            val onUndelivered = channel.b
                            val received: Any?
                            if (element === ChannelSymbols.RESUMING) {
                                if (r < channel.p()) segment.cleanPrevious()
                                // keep receiving on the following cells while they fail
                                var retrySegment = a_2.h.get(channel) as ChannelSegment
                                var nextSegment: ChannelSegment = retrySegment
                                var nextElement: Any? = null
                                // Same claim-and-try loop as the fast path but with this iterator
                                // as waiter, ending on a close, a FAILED registration or an
                                // element.
                                while (true) {
                                    if (channel.s()) {
                                        val receiver = pendingReceiver!!
                                        pendingReceiver = null
                                        nextValue = ChannelSymbols.CLOSED
                                        val cause = channel.n()
                                        // A close without a cause ends iteration with false; a
                                        // close with one makes hasNext throw it.
                                        if (cause == null) {
                                            receiver.resumeWith(Result.success(false))
                                            return@receive
                                        }
                                        receiver.resumeWith(Result.failure(cause))
                                        return@receive
                                    }
                                    val r1 = a_2.d.getAndIncrement(channel)
                                    val nextId = r1 / ChannelSymbols.SEGMENT_SIZE
                                    val i1 = (r1 % ChannelSymbols.SEGMENT_SIZE).toInt()
                                    nextSegment = if (retrySegment.id != nextId) {
                                        channel.m(nextId, retrySegment) ?: continue
                                    } else {
                                        retrySegment
                                    }
                                    nextElement = channel.B(nextSegment, i1, r1, this)
                                    if (nextElement === ChannelSymbols.FAILED) {
                                        onSelect(nextSegment, i1)
                                        return@receive
                                    }
                                    if (nextElement !== ChannelSymbols.RESUMING) break
                                    if (r1 < channel.p()) nextSegment.cleanPrevious()
                                    retrySegment = nextSegment
                                }
                                if (nextElement === ChannelSymbols.SUSPEND_NO_WAITER) error("unexpected")
                                nextSegment.cleanPrevious()
                                received = nextElement
                            } else {
                                segment.cleanPrevious()
                                received = element
                            }
                            nextValue = received
                            pendingReceiver = null
                            // When the channel has an undelivered-element handler, a cancellation
                            // callback is built from it, the element and the context, and passed
                            // to resume.
                            val onCancellation =
                                if (onUndelivered != null) b_2.a(onUndelivered, received, context) else null
                            cont.resume(true, onCancellation)
                        }
                    } catch (e: Throwable) {
                        cont.release()
                        throw e
                    }
                    cont.getResult()
                }
            }
            segment.cleanPrevious()
            nextValue = success
            return true
        }
        // Closed for receive: false on a normal close, the close cause thrown otherwise; next
        // would then see CLOSED.
        nextValue = ChannelSymbols.CLOSED
        val cause = channel.n()
        if (cause != null) throw cause
        return false
    }

    operator fun next(): Any? {
        val value = nextValue
        // A second next without a hasNext between fails here because the first call reset
        // nextValue.
        check(value !== ChannelSymbols.UNDEFINED) { "`hasNext()` has not been invoked" }
        nextValue = ChannelSymbols.UNDEFINED
        if (value === ChannelSymbols.CLOSED) throw channel.n() ?: ClosedReceiveChannelException(
            "Channel was closed"
        )
        return value
    }
}
