package spay.sdk.ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.spay.RetryCount
import spay.sdk.api.model.SPaymentRequest

/** The pay SDK's graph for one payment: what its screens and their view models take. */
internal interface SdkComponent {
    val dependencies: SPayComponent

    fun provideUserIdManager(): UserIdManager

    fun createImageLoadingHelper(): ImageLoadingHelper

    companion object {
        /** The graph of the payment [request], with the features the bank's config switches on. */
        fun create(context: Context, request: SPaymentRequest, features: List<RetryCount>): SdkComponent = SdkComponentImpl(
            DataSourceModule(request), ClientModule(), SdkDataModule(), StorageModule(), NetworkModule(), ImageModule(),
            AuthModule(), SessionModule(), FeatureModule(features), RepositoryModule(), PreferencesModule(), context.applicationContext
        )
    }
}

/** The screens' part of the graph: the factory of their view models. */
internal interface SPayComponent {
    fun viewModelFactory(): ViewModelProvider.Factory
}
