package spay.sdk.ui

import app.spay.ResponseLogMode
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.BnplMethod
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The data contract as the BNPL and pay steps read it back after the cast. */
typealias PaymentViewModel3 = SPayDataContractImpl
typealias PaymentViewModel = SPayDataContractImpl

class SPayDataContractImpl : SPayDataContract {
    override var otpRequested = false
    override var merchantData: MerchantData? = null
    override val payStrategy = MutableStateFlow<PayStrategy>(PayStrategy.BasePay)
    override var scenario: HelperScenario? = null
    override val withTransactionIdState = MutableStateFlow<String?>(null)
    var phoneNumber: String? = null
    /** The amount of the first part of the BNPL plan the bank offered; null while there is none. */
    val firstBnplPaymentAmount = MutableStateFlow<Long?>(null)
    /** The amount paid now, in kopecks: the first part of a BNPL plan, else the order's amount. */
    val paymentAmount = MutableStateFlow<Long?>(null)
    /** The merchant of the order as the card list gave it. */
    val merchantInfo = MutableStateFlow<ListOfCardsResponseBody.MerchantInfo?>(null)
    /** The BNPL plan the user picked; null while paying in full. */
    var bnplMethod: BnplMethod? = null
    /** The bank's fee for the six-part plan, in kopecks. */
    var bnplCommission = 0
    var responseLogMode: ResponseLogMode? = null
        private set
    var id: String? = null
        private set

    override fun phone(): String = phoneNumber.orEmpty()

    fun currentBnplMethod() = bnplMethod

    override fun setResponseLogMode(mode: ResponseLogMode) {
        responseLogMode = mode
    }

    override fun setStatus(strategy: PayStrategy) {
        payStrategy.value = strategy
    }

    override fun setId(id: String) {
        this.id = id
        withTransactionIdState.value = id
    }
}
