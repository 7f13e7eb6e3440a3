@file:JvmName("b_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.a

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Runs the coroutine immediately in the current thread until it suspends for the first time.
 */
internal fun <R, T> (suspend R.() -> T).a(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value: Any? = try {
        val context = completion.context
        // The completion's thread context is installed only for the synchronous part of the block
        // and is restored in finally, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Returns right after reporting the failure, so a block that threw is never also resumed
        // with a value.
        actualCompletion.resumeWithException(e)
        return
    }
    // A result that is not the suspension marker is delivered right away
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(value as T)
    }
}
