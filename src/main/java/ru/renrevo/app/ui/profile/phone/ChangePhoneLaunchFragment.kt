/*
 * Shows the first step of a phone change: a continue button that asks the activity-scoped
 * ChangePhoneViewModel to start the request. The button's spinner and any error come back through
 * the changePhoneProgress stream, which is observed once the view is created.
 */
package ru.renrevo.app.ui.profile.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import databinding.ChangePhoneLaunchBinding
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState

class ChangePhoneLaunchFragment: BaseFragment<ChangePhoneLaunchBinding>() {
    companion object {
        fun create(): ChangePhoneLaunchFragment = ChangePhoneLaunchFragment()
    }

    /**
     * Maps the request state onto the button. LOADING shows progress, SUCCESS and ERROR clear it,
     * and ERROR also shows the error. A null Data or state matches no branch, so nothing changes,
     * and if no binding is attached the safe calls skip the update.
     */
    private fun handleRequestFirstConfirmation(data: Data<Unit>?) {
        when (data?.state) {
            DataState.LOADING -> {
                currentBinding()?.btnContinue?.setProgress(true)
            }
            DataState.SUCCESS -> {
                currentBinding()?.btnContinue?.setProgress(false)
            }
            DataState.ERROR -> {
                currentBinding()?.btnContinue?.setProgress(false)
                showError(data?.error)
            }
        }
    }

    private fun onButtonClick(view: View?) {
        // The provider is keyed to the activity, so this returns the same instance that
        // onViewCreated observes.
        var vm = ViewModelProvider(requireActivity(), viewModelFactory())
            .get(ChangePhoneViewModel::class.java)
        vm.requestPhoneChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ChangePhoneLaunchBinding.inflate(inflater, container, false)
        with(binding) {
            // Handed to the base class before returning, so that currentBinding() in onViewCreated
            // can find it.
            attachBinding(this)

            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no binding is attached, no click listener is set.
        currentBinding()?.apply {
            btnContinue.setOnClickListener(::onButtonClick)
        }

        val changePhoneViewModel = ViewModelProvider(requireActivity(), viewModelFactory())
            .get(ChangePhoneViewModel::class.java)

        // Results of requestPhoneChange() arrive only through this stream; the click handler
        // just starts the request.
        observe(changePhoneViewModel.changePhoneProgress, ::handleRequestFirstConfirmation)
    }
}
