/*
 * Contract for a code-confirmation screen: submit or resend a code, then observe both results, the
 * timer flag and seconds left.
 */
package ru.renrevo.app.ui.common.code

import androidx.lifecycle.LiveData
import ru.renrevo.app.domain.model.Data

interface ConfirmCodeViewModel {
    fun submitCode(code: String)
    fun resendCode()

    val submitResult: LiveData<Data<Unit>>
    val resendResult: LiveData<Data<Unit>>

    val running: LiveData<Boolean>
    val timeLeft: LiveData<Long>
}
