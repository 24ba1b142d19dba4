/*
 * Shows a screen with a toolbar and one button, and closes its host activity with RESULT_OK
 * whether the user taps the button or the toolbar back arrow. onCreateView inflates the layout and
 * stores the binding, which onViewCreated then wires up.
 */
package ru.renrevo.app.ui.payment.dontworkservice

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ButtonBarBinding
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.BindingFragment

class PaymentStubFragment : BindingFragment<ButtonBarBinding>() {

    /**
     * Both exits come here, so the caller gets RESULT_OK either way; if the fragment is detached,
     * activity is null and nothing happens.
     */
    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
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
        val binding = ButtonBarBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        binding?.button?.setOnClickListener { finishWithResult() }
    }

    companion object {

        fun newInstance() = PaymentStubFragment()
    }
}
