/*
 * Declares two Koin modules that register the in-app messaging presenter, message manager,
 * repository, interactor, storage and a Gson instance as singletons, each built lazily with its
 * no-argument constructor.
 */
package cloud.galvenor.mobile_sdk.inapp.di

import cloud.galvenor.mobile_sdk.inapp.data.InAppRepositoryImpl
import cloud.galvenor.mobile_sdk.inapp.domain.InAppInteractor
import cloud.galvenor.mobile_sdk.inapp.presentation.InAppMessageManager
import cloud.galvenor.mobile_sdk.inapp.presentation.InAppPresenter
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import storage.InAppStorage

val appModule: Module = module {
    single { InAppPresenter() }
    single { InAppMessageManager() }
}

val dataModule: Module = module {
    single { InAppRepositoryImpl() }
    single { InAppInteractor() }
    single { InAppStorage() }
    // Only one Gson instance exists per Koin container.
    single { Gson() }
}
