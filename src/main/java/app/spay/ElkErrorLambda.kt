/*
 * Builds an ElkError from the captured response's body each time invoke is called, so the error is
 * created only on demand.
 */
package app.spay

import kotlin.jvm.internal.Ref
import okhttp3.Response
import ui.ElkError

class ElkErrorLambda(ref: Ref.IntRef, private val response: Response) : Function0<ElkError> {
    override fun invoke(): ElkError {
        val errorBody = this.response.body
        this.response.headers["x-elk-error-code"]
        return ElkError(errorBody)
    }
}
