/*
 * Shows the screen after a payment goes through: a toolbar with a back arrow and a message chosen
 * by a boolean argument. The back arrow and the continue button both close the host activity with
 * RESULT_OK. newInstance stores the flag in arguments, and isDelivery reads it lazily once. Views
 * are wired in onViewCreated, which runs after onCreateView has assigned binding.
 */
package ru.renrevo.app.ui.payment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.PaymentSuccessBinding
import resources.Drawables
import res.Strings
import ru.renrevo.app.core.platform.BaseFragment

class PaymentSuccessFragment : BaseFragment<PaymentSuccessBinding>() {

    /**
     * Read on first access. The `!!` throws if arguments is null, and a missing key yields true.
     */
    private val isDelivery by lazy {
        arguments?.getBoolean("EXTRA_IS_DELIVERY", true)!!
    }

    private fun bindMessage() {
        // True picks s_payment_successful_message, and false picks s_payment_successful_message_2.
        binding?.messageText?.text = if (isDelivery) {
            getString(Strings.s_payment_successful_message)
        } else {
            getString(Strings.s_payment_successful_message_2)
        }
    }

    private fun setupToolbar() {
        binding?.also {
            val toolbar = it.toolbar
            toolbar.toolbar.title = getString(Strings.s_payment_successful_title)
            toolbar.toolbar.setNavigationIcon(Drawables.ic_arrow_back)
            toolbar.toolbar.setNavigationOnClickListener(this::onNavigationClick)
        }
    }

    private fun onContinueClick(v: View?) {
        finishWithResult()
    }

    private fun onNavigationClick(v: View?) {
        finishWithResult()
    }

    /**
     * The result is set before finish so the caller receives RESULT_OK. When the fragment has no
     * activity, both safe calls do nothing.
     */
    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root. The
        // stored binding is what setupToolbar and bindMessage read later.
        return PaymentSuccessBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These helpers rely on binding being set by onCreateView, so they run here and not
        // earlier.
        setupToolbar()
        bindMessage()
        binding?.continueButton?.setOnClickListener(this::onContinueClick)
    }

    companion object {

        fun newInstance(
            isDelivery: Boolean
        ): PaymentSuccessFragment {
            return PaymentSuccessFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_IS_DELIVERY", isDelivery)
                }
            }
        }
    }
}
