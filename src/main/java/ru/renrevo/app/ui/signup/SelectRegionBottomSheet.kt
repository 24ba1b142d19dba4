/*
 * Lets the user pick a region from a wheel and writes the choice into the SignUpViewModel shared
 * with the host activity. When the view is created, it calls setAgreement(true), requests the
 * regions and observes them for the life of the view. A success fills the wheel and turns the
 * title into the confirm action, while an error shows a failure message. Tapping the subtitle
 * dismisses without choosing, and destroying the view calls setAgreement(false).
 */
package ru.renrevo.app.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.WheelPickerBinding
import ru.renrevo.app.core.extension.observeViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.core.model.delivery.TypeItemWheelView
import ru.renrevo.core.model.region.Region

class SelectRegionBottomSheet : BaseThemedActivity<WheelPickerBinding>() {
    
    /**
     * Stays null until onViewCreated runs, so the safe call in onDestroyView does nothing if the
     * view was never created.
     */
    private var signUpViewModel: SignUpViewModel? = null
    
    private fun onCancelClicked(view: View?) {
        dismiss()
    }
    
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): WheelPickerBinding =
        WheelPickerBinding.inflate(layoutInflater, parent, false)
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val binding = WheelPickerBinding.bind(view)
        binding.subtitleView.setOnClickListener { view -> onCancelClicked(view) }
        // Scoped to requireActivity, so the region and validation changes land in the same
        // instance that the sign-up screen reads.
        signUpViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(SignUpViewModel::class.java).also { signUpViewModel ->
            signUpViewModel.setAgreement(true)
            signUpViewModel.requestRegions()
            observeViewLifecycle(signUpViewModel.regions) { data ->
                when (data?.state) {
                    DataState.SUCCESS -> {
                        val regions = data.data ?: return@observeViewLifecycle
                        binding.wheelView.data =
                            regions.map { region -> TypeItemWheelView.BLACK_TEXT to region.name }
                        
                        binding.titleView.setOnClickListener {
                            with(signUpViewModel) {
                                // Rebuilds validation with the first flag set to true, carrying
                                // over name, dateBirth and mail from the current value; each is
                                // null when no value was set.
                                validation.value = SignUpViewModel.CanCreateAccount(
                                    true,
                                    validation.value?.name,
                                    validation.value?.dateBirth,
                                    validation.value?.mail
                                )
                            }
                            // Indexes the same list that filled the wheel, so a selected position
                            // of 2 stores the third region.
                            signUpViewModel.region.value = regions[binding.wheelView.selectedItemPosition]
                            dismiss()
                        }
                    }
                    DataState.ERROR -> showFailureMessage(data.error)
                    else -> Unit
                }
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        signUpViewModel?.setAgreement(false)
    }
    
    companion object {
        fun newInstance() = SelectRegionBottomSheet()
    }
}
