package dispatch.task

import M6.b_2
import dispatch.task.m
import dispatch.task.p_2
import dispatch.task.r
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.a_2
import kotlinx.coroutines.internal.c_2
import n7.h_2
import n7.j_2
import java.util.concurrent.CancellationException

internal abstract class DispatchedTask<in T>(

    @JvmField
    var resumeMode: Int

) : h_2(0L, j_2.g) {

    /**
     * Called when this task was cancelled while it was being dispatched.
     */
    internal abstract fun cancelResult(state: Any?, cause: CancellationException)

    /**
     * Converts a successful state into the value the delegate is resumed with.
     */
    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T = state as T
    /**
     * Returns the state the delegate is resumed with.
     */
    internal abstract fun takeState(): Any?

    /**
     * Returns the cause of an exceptional state, or `null` otherwise.
     */
    public open fun getExceptionalResult(state: Any?): Throwable? = (state as? m)?.a
    /**
     * The continuation this task resumes.
     */
    internal abstract val delegate: b_2<T>

    /**
     * Runs on the dispatcher. Failures are never rethrown from here; they are collected and
     * reported through handleFatalException.
     */
    public override fun run() {
        val taskContext = this.b
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as l7.g<T>
            val continuation = delegate.e
            val countOrElement = delegate.g
            // Install the continuation's thread context while resuming it
            val continuationContext = continuation.context
            // The previous thread context is kept so the finally block below can restore it even
            // when resumeWith throws.
            val oldValue = c_2.c(continuationContext, countOrElement)
            val undispatchedCompletion =
                if (oldValue !== c_2.a) a_2.l(continuation, continuationContext, oldValue) else null
            try {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // A job is looked up only for non-exceptional states; an exceptional state always
                // resumes with its own cause.
                val job = if (exception == null && r.h(resumeMode)) context[p_2.b] else null
                // A cancelled job wins over a successful state: the state goes to cancelResult and
                // the continuation resumes with the job's cause.
                if (job != null && !job.a()) {
                    // Job was cancelled before it got a chance to start executing
                    val cause = job.f()
                    cancelResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.W()) {
                    c_2.a(continuationContext, oldValue)
                }
            }
        } catch (e: Throwable) {
            // Anything thrown while resuming, including by restoring the context, is captured here
            // and reported below.
            fatalException = e
        } finally {
            // Only fails when the task context is missing
            val result = runCatching { taskContext!! }
            // This runs on both paths. It returns at once when nothing failed and the task context
            // is present.
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Called from [run], reports an exception thrown by the task itself or
     * by the task context to the exception handler of the delegate's context.
     *
     *  - if [exception] and [finallyException] are both `null`, nothing happens
     *  - otherwise, if both are [Throwable] instances, [finallyException] is
     *    [suppressed][addSuppressed] into [exception] before it is reported
     **/
    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            // When both failed, the context failure travels as a suppressed exception of the task
            // failure.
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        r.f(delegate.context, reason)
    }
}
