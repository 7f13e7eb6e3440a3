@file:JvmName("a_2")

package kotlinx.coroutines.a

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Starts the block with the receiver through the completion's interceptor. A failure while
 * creating or dispatching it is sent to the completion, never thrown to the caller.
 */
internal fun <R, T> (suspend (R) -> T).a(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    // Any failure while creating or dispatching the coroutine is delivered to the completion
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

/**
 * Resumes this continuation through its interceptor. A dispatch failure goes to the given
 * completion, not to this continuation.
 */
internal fun Continuation<Unit>.a(completion: Continuation<*>) {
    // Any failure while dispatching is delivered to the given completion
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
