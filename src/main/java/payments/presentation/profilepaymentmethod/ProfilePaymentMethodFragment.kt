/*
 * Hosts the Compose screen for the profile's payment methods and connects one ViewModel to
 * navigation, fragment results and the lifecycle. The nested factory builds the ViewModel from a
 * Dagger component that is given the auth, profile and cart features. The ViewModel's event stream
 * drives back navigation. Fragment results for deleting a binding and for a successful payment
 * check become ViewModel events. Each lifecycle start asks the ViewModel to look for a deep link,
 * and the listeners and observer are removed when the composition leaves.
 */
package payments.presentation.profilepaymentmethod

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import di.DaggerPaymentComponent
import features.FeatureProvider

import payments.presentation.profilepaymentmethod.components.ProfilePaymentMethodScreen

import ru.renrevo.common.ui.basecompose.BaseComposeFragment

class ProfilePaymentMethodFragment : BaseComposeFragment() {

    companion object {
        fun createFragment(): ProfilePaymentMethodFragment = ProfilePaymentMethodFragment()
    }

    @Composable
    override fun renderContent() {
        // rememberUpdatedState keeps the current LocalLifecycleOwner, so the lifecycle effect
        // below is keyed on it and restarts if the owner changes.
        val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
        val viewModel =
            viewModel<ProfilePaymentMethodViewModel>(factory = ViewModelFactory())
        // The constant key starts the collector once each time this composable enters composition.
        // Only BackPressed is handled; every other event is ignored here.
        LaunchedEffect(true) {
            viewModel.events.collect { event ->
                when (event) {
                    ProfilePaymentMethodEvent.BackPressed -> requireActivity().onBackPressed()
                    else -> Unit
                }
            }
        }
        DisposableEffect(Unit) {
            // The listener sits on the activity's fragment manager and is bound to
            // viewLifecycleOwner. A missing id string arrives as "" and is still sent as
            // DeleteBinding.
            requireActivity().supportFragmentManager.setFragmentResultListener(
                "DELETE_PAYMENT_BINDING", viewLifecycleOwner
            ) { _, bundle ->
                val deletePaymentDataId = bundle.getString("DELETE_PAYMENT_BINDING", "")
                viewModel.onEvent(
                    ProfilePaymentMethodEvent.DeleteBinding(
                        deletePaymentDataId.orEmpty()
                    )
                )
            }
            // Clearing drops any result still stored under this key once the composable leaves
            // composition.
            onDispose {
                requireActivity().supportFragmentManager.clearFragmentResult("DELETE_PAYMENT_BINDING")
            }
        }
        DisposableEffect(Unit) {
            requireActivity().supportFragmentManager.setFragmentResultListener(
                "PAYMENT_CHECK_SUCCESS", viewLifecycleOwner
            ) { _, _ ->
                viewModel.onEvent(ProfilePaymentMethodEvent.Reload)
            }
            onDispose {
                requireActivity().supportFragmentManager.clearFragmentResult(
                    "PAYMENT_CHECK_SUCCESS"
                )
            }
        }
        DisposableEffect(lifecycleOwner.value) {
            val lifecycle = lifecycleOwner.value.lifecycle
            // ObserveDeepLink is sent on every ON_START, for example on each return from the
            // background, not only the first.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> viewModel.onEvent(ProfilePaymentMethodEvent.ObserveDeepLink)
                    else -> Unit
                }
            }
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
        ProfilePaymentMethodScreen(
            viewModel = viewModel
        )
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A new component is built on each create call. The unchecked cast only holds when
            // modelClass is ProfilePaymentMethodViewModel.
            val newOrderViewModelComponent = DaggerPaymentComponent.builder()
                .authFeature(FeatureProvider.getAuthFeature())
                .profileFeature(FeatureProvider.getProfileFeature())
                .cartFeature(FeatureProvider.getCartFeature())
                .build()

            @Suppress("UNCHECKED_CAST")
            return newOrderViewModelComponent.profilePaymentMethodViewModel() as T
        }
    }
}
