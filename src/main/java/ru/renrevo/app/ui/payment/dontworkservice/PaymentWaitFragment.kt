/*
 * Polls an order's payment status while the screen is resumed and turns the results into steps on
 * a PaymentViewModel shared at activity scope. onResume starts the timer with the order id and
 * delay from the arguments, and onPause cancels it. The view-lifecycle observer set in
 * onViewCreated passes each result to handleCheckPayment. A paid order moves the step to FINISH,
 * and an order that is neither paid nor awaiting payment moves it to FAIL; both stop the timer. An
 * order still awaiting payment leaves polling running.
 */
package ru.renrevo.app.ui.payment.dontworkservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.CoordinatorRootBinding
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.payment.CheckPaymentOrder

class PaymentWaitFragment : BindingFragment<CoordinatorRootBinding>() {

    /**
     * Both values come from newInstance; if arguments is null, the !! throws on first use, and a
     * missing delay key reads as 0.
     */
    private val orderId by lazy { arguments?.getString(EXTRA_ORDER)!! }
    private val delay by lazy { arguments?.getLong(EXTRA_DELAY)!! }


    private fun handleCheckPayment(data: Data<CheckPaymentOrder>?) {
        // Null data gives a null state, which falls to the else branch and does nothing.
        when (data?.state) {
            DataState.LOADING -> {
                // nothing to show while loading
            }
            DataState.ERROR -> showFailureMessage(data.error)
            DataState.SUCCESS -> {
                data.data?.also { order ->
                    if (order.orderPaidStatus) {
                        // Fetched through requireActivity(), so this is the same instance whose
                        // resultLiveData is observed and whose timer onResume starts.
                        ViewModelProvider(requireActivity(), viewModelFactory).get(PaymentViewModel::class.java).apply {
                            stepLiveData.setValue(PaymentViewModel.PaymentStep.FINISH)
                            cancelTimer()
                        }
                    }
                    if (!order.orderPaidStatus && !order.orderWaitPaid) {
                        ViewModelProvider(requireActivity(), viewModelFactory).get(PaymentViewModel::class.java).apply {
                            stepLiveData.setValue(PaymentViewModel.PaymentStep.FAIL)
                            cancelTimer()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CoordinatorRootBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the screen is not in the foreground; onResume restarts it, so each
        // resume begins with a fresh 1000 ms wait.
        ViewModelProvider(requireActivity(), viewModelFactory).get(PaymentViewModel::class.java).cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        ViewModelProvider(requireActivity(), viewModelFactory).get(PaymentViewModel::class.java).runCheckPaymentDisposable(orderId, delay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeInViewLifecycle(
            this,
            ViewModelProvider(requireActivity(), viewModelFactory).get(PaymentViewModel::class.java).resultLiveData,
            ::handleCheckPayment
        )
    }

    companion object {
        private const val EXTRA_ORDER = "EXTRA_ORDER"
        private const val EXTRA_DELAY = "EXTRA_DELAY"

        fun newInstance(orderId: String, delay: Long) = PaymentWaitFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_ORDER, orderId)
                putLong(EXTRA_DELAY, delay)
            }
        }
    }
}
