/*
 * Starts coroutines through the context's interceptor with a cancellable resume. On any
 * synchronous throw, the failure is reported to a completion and then rethrown.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Reports the failure to the completion, then rethrows it.
private fun resumeWithException(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * Resumes this Unit continuation through its interceptor. A throw goes to fatalCompletion as a
 * failure and then propagates to the caller.
 */
fun Continuation<Unit>.startCoroutineUndispatchedSafely(fatalCompletion: Continuation<*>) {
    try {
        this.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(fatalCompletion, e)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        // Creates the coroutine with the receiver bound, intercepts it and resumes it with Unit,
        // passing onCancellation along to the cancellable resume.
        this.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
