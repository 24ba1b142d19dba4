package spay.sdk.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import coil.ImageLoader
import okhttp3.OkHttpClient
import spay.sdk.api.model.SPaymentRequest
import javax.inject.Provider

/**
 * Kotlin runs property initializers top to bottom, so each provider must be declared after every
 * provider it is built from.
 */
internal class SdkComponentImpl(
    dataSourceModule: DataSourceModule,
    clientModule: ClientModule,
    sdkDataModule: SdkDataModule,
    storageModule: StorageModule,
    networkModule: NetworkModule,
    imageModule: ImageModule,
    authModule: AuthModule,
    sessionModule: SessionModule,
    featureModule: FeatureModule,
    repositoryModule: RepositoryModule,
    preferencesModule: PreferencesModule,
    val context: Context
) : SdkComponent {

    val sdkComponentImpl: SdkComponentImpl = this

    val authProvider = dagger.internal.DoubleCheck.provider<AuthHandler>(AuthFactory(authModule))

    val contextProvider = dagger.internal.InstanceFactory.create(context)

    val storageProvider = dagger.internal.DoubleCheck.provider<SettingsRepository>(ContextProvider(repositoryModule, contextProvider))

    val sdkDataProvider = dagger.internal.DoubleCheck.provider<SPayStorage>(SdkDataFactory(sdkDataModule))

    val contextWrapperFactory = ContextWrapperFactory(contextProvider)

    val featuresHandlerProvider = dagger.internal.DoubleCheck.provider<FeaturesHandler>(FeaturesHandlerFactory(featureModule))

    /**
     * The data source provider is built inline here and is not kept as a property.
     */
    val sPayDataContractProvider = dagger.internal.DoubleCheck.provider<SPayDataContract>(
        SPayDataContractFactory(
            sdkDataModule,
            dagger.internal.DoubleCheck.provider<SPaymentRequest>(DataSourceFactory(dataSourceModule))
        )
    )

    val customSharedPreferencesProvider = dagger.internal.DoubleCheck.provider<CustomSharedPreferences>(CustomSharedPreferencesFactory(storageModule, contextProvider))

    val preferencesFactory = PreferencesFactory(preferencesModule, customSharedPreferencesProvider)

    /**
     * The session is the cookies the bank sets, kept through the preferences. It is shared by the
     * headers and the interceptor.
     */
    val sessionFactory = dagger.internal.DoubleCheck.provider<SetCookieHandler>(SessionFactory(
        sessionModule,
        preferencesFactory
    ))

    /**
     * Headers send back the session's cookies.
     */
    val headersProvider = dagger.internal.DoubleCheck.provider<HeadersHandler>(HeadersFactory(networkModule, sessionFactory))

    val interceptorFactory = InterceptorFactory(
        networkModule,
        headersProvider
    )

    val httpClientProvider = dagger.internal.DoubleCheck.provider<OkHttpClient>(
        HttpClientFactory(
            networkModule,
            interceptorFactory,
            dagger.internal.DoubleCheck.provider<OkHttpClient.Builder>(ClientFactory(clientModule))
        )
    )

    /**
     * The bank's calls go through the HTTP client, to the base URL the storage's settings hold.
     */
    val repositoryProvider = dagger.internal.DoubleCheck.provider<CommonRepositoryImpl>(RepositoryFactory(repositoryModule, storageProvider, httpClientProvider))

    /**
     * The image loader reuses the same HTTP client as the bank's calls.
     */
    val imageLoaderProvider = dagger.internal.DoubleCheck.provider<ImageLoader>(ImageLoaderFactory(imageModule, contextProvider, httpClientProvider))

    val metricFacadeProvider = dagger.internal.DoubleCheck.provider<MetricFacade>(dagger.internal.Factory { createSPayFacade() })

    /**
     * One reducer over the SDK data's storage: the flow and every screen's view model share the
     * payment's state.
     */
    val reducerProvider = dagger.internal.DoubleCheck.provider<SPaySdkReducer>(SPaySdkReducerFactory(repositoryModule, sdkDataProvider, sPayDataContractProvider, metricFacadeProvider))

    /** The view models of the screens, by their class. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        AuthViewModel::class.java to Provider<ViewModel> {
            AuthViewModel(repositoryProvider.get(), sPayDataContractProvider.get() as SPayDataContractImpl, reducerProvider.get())
        }
    )

    override val dependencies = object : SPayComponent {
        override fun viewModelFactory(): ViewModelProvider.Factory = ViewModelProviderFactory(viewModels)
    }

    /**
     * The cast throws ClassCastException if the provider yields something other than an
     * ImageLoader.
     */
    override fun createImageLoadingHelper(): ImageLoadingHelper {
        return ImageLoadingHelper(
            context,
            imageLoaderProvider.get() as ImageLoader
        )
    }

    /**
     * The facade is the metrics stand-in, which keeps nothing of this component.
     */
    fun createSPayFacade(): MetricFacade {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            MetricFacade()
        )
    }

    override fun provideUserIdManager(): UserIdManager {
        // The user id manager reads and writes through the custom shared preferences.
        val customSharedPreferences = customSharedPreferencesProvider.get() as CustomSharedPreferences
        return dagger.internal.Preconditions.checkNotNullFromProvides(UserIdManager(customSharedPreferences))
    }
}
