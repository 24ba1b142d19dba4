/*
 * Turns errors from Retrofit calls into the app's Failure types for RxJava streams, plain calls
 * and coroutines, and reports request errors to the wrapped ErrorHandler. Every mapper takes the
 * same path. An HttpException first triggers the 423 session broadcast. Its body is then read as
 * UTF-8, shown through MessageDisplay and parsed with Moshi into ErrorResponse. A non-null error
 * from that becomes a Failure, and anything else falls to the IOException or generic branch.
 * Mapping has side effects, so mapping one exception twice shows and broadcasts twice.
 */
package app.network

import app.analytics.MessageDisplay
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.moshi.Moshi
import app.analytics.ErrorHandler
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.HttpException
import ru.renrevo.common.extensions.getErrorMessage
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.error.VpnFailure
import ru.renrevo.data.models.error.ErrorResponse
import ru.renrevo.data.models.error.toApiFailure

/**
 * Is an ErrorHandler itself while also wrapping another ErrorHandler, to which crash reports are
 * forwarded.
 */
@Singleton
class ErrorMapper @Inject constructor(
    private val moshi: Moshi,
    private val context: Context,
    private val showPushMessages: MessageDisplay,
    private val crashlyticsManager: ErrorHandler
) : ErrorHandler {

    /**
     * Forwards the throwable unchanged, with no mapping.
     */
    override fun handleError(throwable: Throwable) {
        crashlyticsManager.handleError(throwable)
    }

    /**
     * Only HTTP 423 sends a local broadcast with action ACTION_SESSION_EXPIRED and extra
     * ERROR_CODE=423. Every mapper calls this before reading the body, so the broadcast happens
     * even when the body is missing or unparseable.
     */
    private fun notifySessionExpired(exception: HttpException, context: Context) {
        if (exception.code() == 423) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_SESSION_EXPIRED").apply {
                putExtra("ERROR_CODE", 423)
            })
        }
    }

        private fun logDebug(msg: String?) {
            val tag = "AcmeException"
            Log.d(tag, msg ?: "")
        }


        /**
         * An IOException becomes NetworkFailure after its message is shown. Any other throwable is
         * re-emitted unchanged and without a user message, including an HttpException with no
         * usable body.
         */
        override fun toCompletable(throwable: Throwable): io.reactivex.CompletableSource {
            if (throwable is HttpException) {
                notifySessionExpired(throwable, context)
                // The raw body text, not a parsed message, is what the user sees; a null response
                // or body skips the whole block.
                throwable.response()?.errorBody()?.source()?.buffer()?.readByteString()?.utf8()?.let {
                    logDebug("HttpException$it")
                    showPushMessages.showMessage(it)
                    // An unreadable body, or one without an error, falls through to the generic mapping
                    val error = runCatching { moshi.adapter(ErrorResponse::class.java).fromJson(it)?.error }.getOrNull()
                    // A body error code of 410 maps to VpnFailure; any other code, for example
                    // 401, goes through toApiFailure.
                    if (error != null) return io.reactivex.Completable.error(if (error.code == 410) VpnFailure() else error.toApiFailure())
                }
            }
            return when (throwable) {
                is IOException -> {
                    logDebug("IOException${throwable.getErrorMessage()}")
                    showPushMessages.showMessage(throwable.getErrorMessage())
                    io.reactivex.Completable.error(NetworkFailure())
                }
                else -> {
                    logDebug("UnknownException${throwable.getErrorMessage()}")
                    io.reactivex.Completable.error(throwable)
                }
            }
    }
            /**
             * Unlike the Rx variants, an unrecognised throwable is not passed through. It is
             * shown, logged at error level and collapsed into UnknownFailure.
             */
            override fun toFailure(throwable: Throwable): Failure {
                if (throwable is HttpException) {
                    notifySessionExpired(throwable, context)
                    throwable.response()?.errorBody()?.source()?.buffer()?.readByteString()?.utf8()
                        ?.let {
                            logDebug("HttpException$it")
                            showPushMessages.showMessage(it)
                            val adapter = moshi.adapter(ErrorResponse::class.java)
                            try {
                                // A body that parses to null, or to a null error, falls through;
                                // only a non-null error returns early.
                                adapter.fromJson(it)?.error?.let { error ->
                                    return if (error.code == 410) VpnFailure() else error.toApiFailure()
                                }
                            } catch (e: Throwable) {
                                // An unparseable error body falls through to the generic failure
                            }
                        }
                }
                return when (throwable) {
                    is IOException -> {
                        logDebug("IOException${throwable.getErrorMessage()}")
                        showPushMessages.showMessage(throwable.getErrorMessage())
                        NetworkFailure()
                    }
                    else -> {
                        logDebug("UnknownException${throwable.getErrorMessage()}")
                        showPushMessages.showMessage(throwable.getErrorMessage())
                        Log.e("Acme", throwable.getErrorMessage() + ") ")
                        UnknownFailure
                    }
                }
            }
                /**
                 * Differs from toCompletable in showing the message for an unrecognised throwable
                 * before re-emitting it.
                 */
                override fun <T> toSingle(throwable: Throwable): io.reactivex.SingleSource<T> {
            if (throwable is HttpException) {
                notifySessionExpired(throwable, context)
                throwable.response()?.errorBody()?.source()?.buffer()?.readByteString()?.utf8()?.let {
                    showPushMessages.showMessage(it)
                    logDebug("HttpException$it")
                    // An unreadable body, or one without an error, falls through to the generic mapping
                    val error = runCatching { moshi.adapter(ErrorResponse::class.java).fromJson(it)?.error }.getOrNull()
                    if (error != null) return io.reactivex.Single.error(if (error.code == 410) VpnFailure() else error.toApiFailure())
                }
            }
            return when (throwable) {
                is IOException -> {
                    logDebug("IOException${throwable.getErrorMessage()}")
                    showPushMessages.showMessage(throwable.getErrorMessage())
                    io.reactivex.Single.error(NetworkFailure())
                }
                else -> {
                    logDebug("UnknownException${throwable.getErrorMessage()}")
                    showPushMessages.showMessage(throwable.getErrorMessage())
                    io.reactivex.Single.error(throwable)
                }
            }
        }

    /**
     * Each uncaught coroutine exception goes through toFailure, with all its side effects, and the
     * result is handed to callback.
     */
    override fun exceptionHandler(callback: (Failure) -> Unit): CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                val mappedError = toFailure(exception)
                callback.invoke(mappedError)
            }
        }

    /**
     * Keeps only pairs whose second value is non-null, in the given order, turning each value into
     * a string: ("id", 5) and ("q", null) give {id=5}.
     */
    override fun logError(
        throwable: Throwable,
        nameRequest: String,
        listParams: List<Pair<String, String>>?,
        vararg value: Pair<String, Any?>
    ) {
        val map = linkedMapOf(*value.mapNotNull {
            val value = it.second ?: return@mapNotNull null
            return@mapNotNull it.first to value.toString()
        }.toTypedArray())
        logRequestError(throwable, nameRequest = nameRequest, paramsMap = map)
    }

    override fun logRequestError(
        throwable: Throwable,
        nameRequest: String,
        listParams: List<Pair<String, String>>?,
        paramsMap: Map<String, String>?
    ) {
        // The logging here is local debug output only; the report sent below is built from the
        // message, not the body.
        when (throwable) {
            is HttpException -> {
                // Peeked, not read: the error body is read again when the failure is mapped.
                throwable.response()?.errorBody()?.source()?.peek()?.readByteString()?.utf8()?.let {
                    logDebug("HttpException$it")
                }
            }
            is IOException -> {
                logDebug("IOException${throwable.getErrorMessage()}")
            }
            else -> {
                logDebug("UnknownException${throwable.getErrorMessage()}")
            }
        }
        // For listParams [(a,1),(b,2)] and paramsMap {x=y} this builds "?a=1&b=2&{x=y}". The map
        // is appended in its toString form after the last pair, so it is dropped when listParams
        // is null or empty. An empty listParams yields just "?".
        val param = StringBuilder()
        listParams?.let {
            param.append("?")
            it.forEachIndexed { index, pair ->
                param.append("${pair.first}=${pair.second}")
                if (listParams.size - 1 == index) {
                    paramsMap?.let {
                        param.append("&$paramsMap")
                    }
                } else
                    param.append("&")
            }
        }
        // An example result is "login?a=1 message:Not found code:404"; the code suffix appears
        // only for an HttpException.
        val message = "$nameRequest$param message:${throwable.getErrorMessage()}"
        val codeRequest =
            if (throwable is HttpException) "$message code:${throwable.code()}" else message
        // The new Throwable carries the composed message but reuses the original stack trace, so
        // the report points to where the failure arose.
        val errorWithStack = Throwable(codeRequest)
        errorWithStack.stackTrace = throwable.stackTrace
        crashlyticsManager.handleError(errorWithStack)
    }
}
