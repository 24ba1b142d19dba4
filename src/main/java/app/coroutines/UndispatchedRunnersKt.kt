/*
 * Runs suspend blocks at once in the calling thread rather than through a dispatcher. Each outcome
 * becomes either a completion result or, for scope coroutines, a value the caller can return from
 * a suspend function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)

    @Suppress("UNCHECKED_CAST") val result = try {
        with(completion.context) {
            // The completion context's thread-context elements are installed while the block runs
            // and restored in finally, even if the block throws or suspends.
            val oldValue = updateThreadContext(this, null)
            try {
                this@startCoroutineUndispatched.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(this, oldValue)
            }
        }
    } catch (e: Throwable) {
        // A synchronous throw goes to the completion as a failure and is not rethrown.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended will resume the completion itself later, so only an immediate value
    // is delivered here.
    if (result !== COROUTINE_SUSPENDED) actualCompletion.resumeWith(Result.success(result as T))
}

fun <T, R> ScopeCoroutine<T>.executeScoped(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // For example, a block returning 5 with no running children completes the scope with state 5,
    // and 5 is returned. If children are still running, the caller suspends until they finish.
    val state = makeCompletingOnce(result)

    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> throw state.cause
        else -> unboxState(state)
    }
}

fun <T, R> ScopeCoroutine<T>.executeScopedCatchingTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)

    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            // Only this scope's own timeout is absorbed, and the block's own result is given back
            // instead. If the block failed, its exception is rethrown. A block that returned 7
            // while its own timeout had already cancelled the scope yields 7.
            if (cause is TimeoutCancellationException && cause.coroutine === this) {
                when {
                    result is CompletedExceptionally -> throw result.cause
                    else -> result
                }
            } else throw cause
        }
        else -> unboxState(state)
    }
}
