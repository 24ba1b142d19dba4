/*
 * Shows a confirmation screen whose message depends on a delivery flag, and closes the host
 * activity with RESULT_OK from either the button or the toolbar back arrow. newInstance writes the
 * flag into the arguments Bundle, and the lazy isDelivery reads it back on first use.
 * onViewCreated sets up the toolbar and the message once onCreateView has stored the binding.
 */
package ru.renrevo.app.ui.payment.dontworkservice

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionLabelBinding
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.BindingFragment

class PaymentSuccessFragment : BindingFragment<ActionLabelBinding>() {

    /**
     * Read once, on first access; a missing key yields true, but arguments must be set, since a
     * null Bundle makes the !! throw.
     */
    private val isDelivery by lazy { arguments?.getBoolean(EXTRA_IS_DELIVERY, true)!! }


    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Picks the delivery text when the flag is true, and the take-out text otherwise.
     */
    private fun updateMessage() {
        binding?.label?.text = getString(
            if (isDelivery) {
                MainResourceIds.payment_message_for_delivery
            } else {
                MainResourceIds.payment_message_for_take_out
            }
        )
    }

    private fun setupToolbar() {
        binding?.let {
            it.toolbar.apply {
                toolbar.title = getString(MainResourceIds.payment_title)

                toolbar.setNavigationIcon(DrawableIds.ic_back_arrow)
                toolbar.setNavigationOnClickListener { finishWithResult() }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActionLabelBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        updateMessage()

        binding?.button?.setOnClickListener { finishWithResult() }
    }

    companion object {
        private const val EXTRA_IS_DELIVERY = "EXTRA_IS_DELIVERY"

        fun newInstance(isDelivery: Boolean) = PaymentSuccessFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_IS_DELIVERY, isDelivery)
            }
        }
    }
}
