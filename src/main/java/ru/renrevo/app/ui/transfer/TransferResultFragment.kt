/*
 * Shows the final result screen of the transfer flow with three buttons, and logs a submit
 * analytics event each time its view is created. The third button resets the shared
 * TransferViewModel, which is obtained from the activity so it is the same instance the other
 * transfer screens use. The second button finishes the activity with RESULT_OK. The first button
 * opens RootActivity.
 */
package ru.renrevo.app.ui.transfer

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ThreeButtonsBinding
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.utils.enums.AnalyticParameters

class TransferResultFragment : BindingFragment<ThreeButtonsBinding>() {

    companion object {
        fun create() = TransferResultFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ThreeButtonsBinding.inflate(inflater, container, false).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs in onViewCreated, so a view recreated from the back stack logs the event
        // again.
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticParameters.Submit.displayName,
            Bundle().apply {
                putString(AnalyticParameters.Type.displayName, AnalyticParameters.KglSent.displayName)
            }
        )
        binding?.apply {
            thirdButton.setOnClickListener { onSubmitClick(it) }
            secondButton.setOnClickListener { onCloseClick(it) }
            firstButton.setOnClickListener { onHomeClick(it) }
        }
    }

    private fun onSubmitClick(view: View) {
        // It uses the same owner and class as the other transfer screens, so this resets their
        // shared state instead of making a new model.
        ViewModelProvider(requireActivity(), viewModelFactory).get(TransferViewModel::class.java).reset()
    }

    private fun onCloseClick(view: View) {
        // The result has to be set before finish() for the caller to receive RESULT_OK.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun onHomeClick(view: View) {
        // run is skipped when the fragment is detached, and this activity is not finished here.
        activity?.run { RootActivity.start(this) }
    }
}
