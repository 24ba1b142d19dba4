package spay.sdk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.spay.CardSelectionInflater
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.api.model.SPaymentRequest
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.MerchantData
import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.CardList
import spay.sdk.ui.CloseState
import spay.sdk.ui.ApiErrorResult
import spay.sdk.ui.CommonRepositoryImpl
import spay.sdk.ui.CreateOtpState
import spay.sdk.ui.ErrorDialogState
import spay.sdk.ui.LoadCardsAction
import spay.sdk.ui.MetricFacade
import spay.sdk.ui.NoCardLayoutFragment
import spay.sdk.ui.NoCardViewModel
import spay.sdk.ui.PaymentPresenter
import spay.sdk.ui.PaymentRequestBody
import spay.sdk.ui.RetryFlow
import spay.sdk.ui.SPayDataContractImpl
import spay.sdk.ui.SPaySdkReducer
import spay.sdk.ui.SPayStorage
import spay.sdk.ui.SdkComponentHolder
import spay.sdk.ui.SdkComponent
import spay.sdk.ui.SdkComponentImpl
import spay.sdk.ui.SdkHolder
import spay.sdk.ui.SelectCardState
import spay.sdk.ui.ShowSelectCardScreenEvent
import spay.sdk.ui.StandardOtpState
import spay.sdk.ui.SuccessResultHolder
import spay.sdk.ui.TimeOutState
import spay.sdk.ui.TrueRule
import spay.sdk.ui.UnknownErrorResult
import spay.sdk.ui.ViewModelProviderFactory
import ui.OtpConfirmed
import ui.OtpFailed
import ui.OtpRequest
import ui.SdkDependencies

/**
 * Runs the payment that SPaySdkApp.pay handed over: signs in to the bank for the invoice, loads the
 * user's cards, has the bank send a one-time code for the priority card, pays with it once the user
 * confirmed the code and answers the merchant's callback, then closes. Each
 * step goes through the reducer, so the storage holds the screen state of the step reached.
 */
class RedirectActivity : AppCompatActivity() {
    /** The SDK's graph of the payment SPaySdkApp.pay handed over: the storage, data contract and reducer its steps and screens share. */
    private val component by lazy {
        SdkComponent.create(this, SdkHolder.request!!, SPaySdkApp.instance.sdk?.config?.features.orEmpty()) as SdkComponentImpl
    }
    val storage: SPayStorage by lazy { component.sdkDataProvider.get() }
    val dataContract by lazy { component.sPayDataContractProvider.get() as SPayDataContractImpl }
    val metricFacade: MetricFacade by lazy { component.metricFacadeProvider.get() }
    val reducer: SPaySdkReducer by lazy { component.reducerProvider.get() }
    lateinit var viewModel: AuthViewModel

    /** Builds the view models of the SDK's screens (BaseVmFragment); a screen without it finishes the activity. */
    var viewModelFactory: ViewModelProvider.Factory? = ViewModelProviderFactory(
        mapOf(NoCardViewModel::class.java to Provider<ViewModel> {
            NoCardViewModel(metricFacade, dataContract, reducer, storage, getString(R.string.spay_no_card_header))
        })
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spay_activity_redirect)
        val request = SdkHolder.request ?: return finish()
        SdkComponentHolder.component = SdkComponentHolder.Component(component)
        val repository = SPaySdkApp.instance.repository ?: return finishWith(unexpected("SPaySdkApp.initialize was not called"))
        viewModel = AuthViewModel(repository, dataContract, reducer)
        lifecycleScope.launch {
            storage.stateFlow.collect {
                findViewById<View>(R.id.spay_progress).visibility = if (it.isLoading) View.VISIBLE else View.GONE
                val otp = (it.content as? StandardOtpState)?.otp
                findViewById<TextView>(R.id.spay_otp_error).text =
                    if (otp is OtpFailed) getString(R.string.spay_otp_wrong_code, otp.attemptsLeft) else ""
            }
        }
        lifecycleScope.launch {
            storage.setState(storage.state().copy(isLoading = true))
            val result = pay(repository, request)
            storage.setState(storage.state().copy(isLoading = false))
            finishWith(result)
        }
    }

    private suspend fun pay(repository: CommonRepositoryImpl, request: SPaymentRequest): PaymentResult {
        dataContract.merchantData = MerchantData(request.apiKey, request.merchantLogin, request.bankInvoiceId)
        val session = viewModel.authorize(SdkAuthRequestBody.AuthMethod.SBOL)
            .let { if (it is ContentResponse.Success && it.data != null) it.data else return error(it) }
        loading()
        val cards = repository.listOfCards(ListOfCardsRequestBody(session.sessionId, request.bankInvoiceId))
            .let { if (it is ContentResponse.Success && it.data != null) it.data else return error(it) }
        reducer.handleAction(ShowSelectCardScreenEvent(storage.state(), cards))
        showCards((storage.state().content as SelectCardState).cards)
        val tools = cards.paymentToolInfo.toolList
        val tool = tools.firstOrNull { it.priorityCard } ?: tools.firstOrNull() ?: return noCard()
        reducer.handleAction(LoadCardsAction(needOtp = true, paymentTool = tool, isDefault = tool.priorityCard))
        val otp = storage.state().content as CreateOtpState
        loading()
        repository.createOtpSdk(otp.params).let { if (it !is ContentResponse.Success) return error(it) }
        otp.callback()
        confirmOtp(repository, session.sessionId, request.bankInvoiceId)?.let { return error(ContentResponse.Failure(it)) }
        val features = SPaySdkApp.instance.sdk?.config?.features.orEmpty().associateWith { TrueRule() }
        val order = PaymentRequestBody(
            PaymentOrderRequestBody(
                UUID.randomUUID().toString().replace("-", ""), request.merchantLogin, request.bankInvoiceId,
                cards.orderInfo.orderAmount?.amount?.toString().orEmpty(), session.sessionId, tool.paymentId
            )
        )
        lifecycleScope.launch { PaymentPresenter(reducer, repository, features).submitOrder(order, Dispatchers.IO) }
        val end = storage.stateFlow.first {
            it.content.let { c -> c is SuccessResultHolder || c is ApiErrorResult || c is UnknownErrorResult || c is RetryFlow || c == TimeOutState }
        }.content
        // A payment order ends taken, refused, failed, lost for the connection, or timed out.
        return when (end) {
            is SuccessResultHolder -> if (end.order?.isPaid == true) PaymentResult.Success(null, request.orderNumber)
            else PaymentResult.Processing(null, request.orderNumber)
            is ApiErrorResult -> error(ContentResponse.Failure(end.error))
            is UnknownErrorResult -> unexpected(end.message)
            is RetryFlow -> error(ContentResponse.Failure(ErrorEntity.NoInternet))
            else -> error(ContentResponse.Failure(ErrorEntity.TimeOut))
        }
    }

    /**
     * The code screen: each code the user confirms is checked at the bank; a wrong one shows the tries left, a
     * call that failed for the connection is repeated on the next tap. Ends once the bank confirmed a code
     * (null) or refused to check more (the error).
     */
    private suspend fun confirmOtp(repository: CommonRepositoryImpl, sessionId: String, orderId: String): ErrorEntity? {
        val dependencies = SdkDependencies(reducer, repository)
        findViewById<View>(R.id.spay_otp).visibility = View.VISIBLE
        findViewById<View>(R.id.spay_otp_confirm).setOnClickListener {
            when (val content = storage.state().content) {
                is RetryFlow -> lifecycleScope.launch { content.callback() }
                is StandardOtpState -> if (!storage.state().isLoading) {
                    val code = findViewById<EditText>(R.id.spay_otp_code).text.toString()
                    val otpRequest = OtpRequest(ConfirmOtpRequestBody(sessionId, orderId, code), code, content)
                    lifecycleScope.launch { dependencies.execute(otpRequest, Dispatchers.IO) }
                }
            }
        }
        val end = storage.stateFlow.first { (it.content as? StandardOtpState)?.otp is OtpConfirmed || it.content is ErrorDialogState }
        findViewById<View>(R.id.spay_otp).visibility = View.GONE
        return (end.content as? ErrorDialogState)?.error
    }

    /** The card selection: one row a card, its product name over its masked number. */
    private fun showCards(cards: CardList) {
        val container = findViewById<ViewGroup>(R.id.spay_cards)
        container.removeAllViews()
        for (tool in cards.paymentToolInfo.toolList) {
            val row = CardSelectionInflater.instance(layoutInflater, container, true)
            row.cardTitle.text = tool.productName
            row.cardDescription.text = tool.cardNumber
        }
    }

    /**
     * The bank has no card of the user to pay with: the no-card screen shows until the user cancels it,
     * which ends the payment as closed by the user.
     */
    private suspend fun noCard(): PaymentResult {
        supportFragmentManager.beginTransaction().add(R.id.spay_screen, NoCardLayoutFragment()).commit()
        storage.stateFlow.first { it.content == CloseState }
        return PaymentResult.Error(null, "000000000000", MerchantError.SdkClosedByUser("No card to pay with"))
    }

    /** The bank is being asked: the reducer's state of the step stays, with the progress shown. */
    private fun loading() = storage.setState(storage.state().copy(isLoading = true))

    private fun error(response: ContentResponse<*>): PaymentResult {
        val error = (response as? ContentResponse.Failure)?.error ?: ErrorEntity.UnknownApiResult
        return when (error) {
            ErrorEntity.NoInternet, ErrorEntity.TimeOut -> PaymentResult.Error(null, error.toString(), MerchantError.NoInternet(error.toString()))
            else -> PaymentResult.Error(null, error.toString(), MerchantError.UnexpectedError(error.toString()))
        }
    }

    private fun unexpected(message: String) = PaymentResult.Error(null, "000000000000", MerchantError.UnexpectedError(message))

    private fun finishWith(result: PaymentResult) {
        SdkHolder.request = null
        SdkHolder.paymentCallback?.invoke(result)
        SdkHolder.paymentCallback = null
        finish()
    }
}
