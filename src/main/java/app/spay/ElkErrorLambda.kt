package app.spay

import kotlin.jvm.internal.Ref
import okhttp3.A_2
import ui.ElkError

class ElkErrorLambda(ref: Ref.IntRef, private val response: A_2) : Function0<ElkError> {
    /**
     * Builds a new ElkError from the response's error body on every invoke.
     */
    override fun invoke(): ElkError {
        val errorBody = this.response.y()
        this.response.v().b("x-elk-error-code")
        return ElkError(errorBody)
    }
}
