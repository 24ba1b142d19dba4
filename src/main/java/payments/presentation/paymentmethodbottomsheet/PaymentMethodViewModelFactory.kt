/*
 * Builds the payment method view model from a Dagger payment component that gets the auth, profile
 * and cart features from FeatureProvider.
 */
package payments.presentation.paymentmethodbottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.DaggerPaymentComponent
import features.FeatureProvider

class PaymentMethodViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val some = DaggerPaymentComponent.builder()
            .authFeature(FeatureProvider.getAuthFeature())
            .profileFeature(FeatureProvider.getProfileFeature())
            .cartFeature(FeatureProvider.getCartFeature())
            .build()
        // A new component is built on every create call, and modelClass is never consulted.
        return some.paymentMethodViewModel() as T
    }
}
