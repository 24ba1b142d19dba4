package spay.sdk.ui

import android.content.Context
import coil.ImageLoader

/**
 * Kotlin runs property initializers top to bottom, so each provider must be declared after every
 * provider it is built from.
 */
internal class SdkComponentImpl(
    dataSourceModule: DataSourceModule,
    clientModule: ClientModule,
    sdkDataModule: SdkDataModule,
    val sdkSettings: SdkSettings,
    storageModule: StorageModule,
    paymentModule: PaymentModule,
    merchantModule: MerchantModule,
    networkModule: NetworkModule,
    imageModule: ImageModule,
    authModule: AuthModule,
    sessionModule: SessionModule,
    featureModule: FeatureModule,
    val sdkCallbacks: SdkCallbacks,
    repositoryModule: RepositoryModule,
    preferencesModule: PreferencesModule,
    val context: Context
) : SdkComponent {

    val sdkComponentImpl: SdkComponentImpl = this

    val authProvider = w7.c_2.b(AuthFactory(authModule))

    val contextProvider = w7.e_2.a(context)

    val storageProvider = w7.c_2.b(StorageFactory(storageModule, contextProvider))

    val sdkDataProvider = w7.c_2.b(SdkDataFactory(sdkDataModule))

    val contextWrapperFactory = ContextWrapperFactory(contextProvider)

    val featuresHandlerProvider = w7.c_2.b(FeaturesHandlerFactory(featureModule))

    /**
     * The data source provider is built inline here and is not kept as a property.
     */
    val sPayDataContractProvider = w7.c_2.b(
        SPayDataContractFactory(
            sdkDataModule,
            w7.c_2.b(DataSourceFactory(dataSourceModule))
        )
    )

    val customSharedPreferencesProvider = w7.c_2.b(CustomSharedPreferencesFactory(storageModule, contextProvider))

    val preferencesFactory = PreferencesFactory(preferencesModule, customSharedPreferencesProvider)

    /**
     * The session factory combines features, the data contract and preferences. It is shared by
     * the repository and payment factories.
     */
    val sessionFactory = SessionFactory(
        sessionModule,
        contextProvider,
        featuresHandlerProvider,
        sPayDataContractProvider,
        preferencesFactory
    )

    val repositoryProvider = w7.c_2.b(RepositoryFactory(repositoryModule, storageProvider, sessionFactory))

    val paymentRepositoryProvider = w7.c_2.b(
        PaymentRepositoryFactory(
            repositoryModule,
            contextWrapperFactory,
            repositoryProvider,
            sPayDataContractProvider,
            w7.c_2.b(ApiFactory(repositoryModule)),
            preferencesFactory
        )
    )

    /**
     * The interceptor depends on the payment repository, so the HTTP client chain must come after
     * the repositories.
     */
    val interceptorFactory = InterceptorFactory(
        networkModule,
        paymentRepositoryProvider,
        SdkSettingsFactory(sdkSettings)
    )

    /**
     * Headers are built from the SDK data and auth providers.
     */
    val headersProvider = w7.c_2.b(HeadersFactory(networkModule, sdkDataProvider, authProvider))

    val httpClientProvider = w7.c_2.b(
        HttpClientFactory(
            networkModule,
            interceptorFactory,
            headersProvider,
            w7.c_2.b(ClientFactory(clientModule))
        )
    )

    val networkClientProvider = w7.c_2.b(NetworkClientFactory(networkModule, httpClientProvider))

    /**
     * The image loader reuses the same network client as services and merchant loading.
     */
    val imageLoaderProvider = w7.c_2.b(ImageLoaderFactory(imageModule, contextProvider, networkClientProvider))

    val settingsFactory = SettingsFactory(sdkSettings)

    val paymentFactory = PaymentFactory(
        paymentModule,
        ServiceApiFactory(networkModule, ServiceFactory(networkModule, networkClientProvider)),
        settingsFactory,
        SettingsFlagFactory(sdkSettings),
        sPayDataContractProvider,
        sessionFactory
    )

    val merchantRepositoryFactory = MerchantRepositoryFactory(
        merchantModule,
        MerchantFactory(merchantModule, contextProvider, networkClientProvider),
        MerchantSettingsFactory(merchantModule)
    )

    val featureStorageProvider = w7.c_2.b(FeatureStorageFactory(featureModule, contextProvider, featuresHandlerProvider))

    val callbacksFactory = CallbacksFactory(sdkCallbacks)

    /**
     * The cast throws ClassCastException if the provider yields something other than an
     * ImageLoader.
     */
    fun createImageLoadingHelper(): ImageLoaderHolder {
        return ImageLoaderHolder(
            context,
            imageLoaderProvider.get() as ImageLoader
        )
    }

    /**
     * The facade pulls the features handler, the data contract and a user id manager from this
     * component.
     */
    fun createSPayFacade(): MetricFacade {
        val featuresHandler = featuresHandlerProvider.get() as FeaturesHandler
        val sPayDataContract = sPayDataContractProvider.get() as SPayDataContract
        val userIdManager = provideUserIdManager()
        return w7.h_2.f(
            MetricFacade(
                context,
                featuresHandler,
                sPayDataContract,
                userIdManager
            )
        )
    }

    fun provideUserIdManager(): UserIdManager {
        // The user id manager reads and writes through the custom shared preferences.
        val customSharedPreferences = customSharedPreferencesProvider.get() as CustomSharedPreferences
        return w7.h_2.f(UserIdManager(customSharedPreferences))
    }
}
