@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.ResultCallback
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.SdkAuthRequestBody

public class AuthRequestContinuation(
    val `$this`: AuthViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Saved locals that must survive a suspension inside authorize.
     */
    var `L$4`: SdkAuthRequestBody.AuthMethod? = null

    var `L$3`: MerchantData? = null

    var `L$2`: String? = null

    var `L$1`: String? = null

    var `L$0`: String? = null

    var `L$6`: String? = null

    var `L$5`: String? = null

    var `L$7`: ResultCallback? = null

    var result: Result<Any?> = Result.success(null)

    var label = 0

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // The sign bit marks this call as a resume, so authorize reuses this frame and its saved
        // fields.
        label = label or Int.MIN_VALUE
        return AuthViewModel.authorize(`$this`, null, null, this)
    }
}
