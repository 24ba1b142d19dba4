/*
 * Runs the waiting screen that keeps checking an order's payment while visible and moves to a
 * final step once the result settles. It shares the activity-scoped PaymentViewModel: onResume
 * starts polling with the order id and delay from arguments, onPause cancels it, and onViewCreated
 * observes result. A paid result sets FINISH and a result neither paid nor pending sets FAIL, and
 * both stop polling. Pending results leave polling running, and errors are shown without stopping
 * it.
 */
package ru.renrevo.app.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import databinding.PaymentWaitBinding
import model.PaymentCheckResult
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState

class PaymentWaitFragment : BaseFragment<PaymentWaitBinding>() {

    /**
     * The `!!` throws if arguments is null or the order key is missing, since getString returns
     * null then.
     */
    private val orderId by lazy {
        arguments?.getString("EXTRA_ORDER")!!
    }

    /**
     * getLong returns 0 for a missing key, so the `!!` only guards against null arguments.
     */
    private val delay by lazy {
        arguments?.getLong("EXTRA_DELAY")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PaymentWaitBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onPause() {
        super.onPause()
        // Scoped to the activity, so this is the same instance that onResume scheduled and that
        // other screens of the activity read step from.
        ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java].apply {
            cancelCheck()
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume starts a fresh timer, and the first check comes one second later. Pausing
        // and resuming therefore restarts the schedule rather than continuing it.
        ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java].apply {
            scheduleCheckPayment(orderId, delay)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java].apply {
            observe(result, ::handleCheckPayment)
        }
    }

    private fun handleCheckPayment(result: Data<PaymentCheckResult>?) {
        // LOADING and a null result fall through to the empty else branch.
        when (result?.state) {
            DataState.SUCCESS -> {
                result?.data?.let {
                    if (it.isPaid()) {
                        ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java].apply {
                            step.setValue(PaymentViewModel.PaymentStep.FINISH)
                            cancelCheck()
                        }
                    }

                    // A pending result matches neither branch, so the timer keeps firing and the
                    // next check runs after delay milliseconds.
                    if (!it.isPaid() && !it.isPending()) {
                        ViewModelProvider(requireActivity(), viewModelFactory)[PaymentViewModel::class.java].apply {
                            step.setValue(PaymentViewModel.PaymentStep.FAIL)
                            cancelCheck()
                        }
                    }
                }
            }
            // An error does not cancel the timer, so checking retries on the next tick.
            DataState.ERROR -> showError(result?.error)
            else -> {}
        }
    }

    companion object {

        /**
         * delay is in milliseconds and becomes the interval period between checks.
         */
        fun newInstance(
            order: String,
            delay: Long
        ): PaymentWaitFragment {
            return PaymentWaitFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_ORDER", order)
                    putLong("EXTRA_DELAY", delay)
                }
            }
        }
    }
}
