package spay.sdk.ui

import app.spay.ResponseLogMode
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy

/** The data contract as the BNPL and pay steps read it back after the cast. */
typealias PaymentViewModel3 = SPayDataContractImpl

class SPayDataContractImpl : SPayDataContract {
    override var otpRequested = false
    override var merchantData: MerchantData? = null
    override val payStrategy = MutableStateFlow<PayStrategy>(PayStrategy.BasePay)
    override var scenario: HelperScenario? = null
    var phoneNumber: String? = null
    /** The amount of the first part of the BNPL plan the bank offered; null while there is none. */
    val firstBnplPaymentAmount = MutableStateFlow<Long?>(null)
    var responseLogMode: ResponseLogMode? = null
        private set
    var id: String? = null
        private set

    override fun phone(): String = phoneNumber.orEmpty()

    override fun setResponseLogMode(mode: ResponseLogMode) {
        responseLogMode = mode
    }

    override fun setStatus(strategy: PayStrategy) {
        payStrategy.value = strategy
    }

    override fun setId(id: String) {
        this.id = id
    }
}
