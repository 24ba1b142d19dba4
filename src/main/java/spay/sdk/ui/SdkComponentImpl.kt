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

    val authProvider = dagger.internal.DoubleCheck.provider(AuthFactory(authModule))

    val contextProvider = dagger.internal.InstanceFactory.create(context)

    val storageProvider = dagger.internal.DoubleCheck.provider(StorageFactory(storageModule, contextProvider))

    val sdkDataProvider = dagger.internal.DoubleCheck.provider(SdkDataFactory(sdkDataModule))

    val contextWrapperFactory = ContextWrapperFactory(contextProvider)

    val featuresHandlerProvider = dagger.internal.DoubleCheck.provider(FeaturesHandlerFactory(featureModule))

    /**
     * The data source provider is built inline here and is not kept as a property.
     */
    val sPayDataContractProvider = dagger.internal.DoubleCheck.provider(
        SPayDataContractFactory(
            sdkDataModule,
            dagger.internal.DoubleCheck.provider(DataSourceFactory(dataSourceModule))
        )
    )

    val customSharedPreferencesProvider = dagger.internal.DoubleCheck.provider(CustomSharedPreferencesFactory(storageModule, contextProvider))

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

    val repositoryProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory(repositoryModule, storageProvider, sessionFactory))

    val paymentRepositoryProvider = dagger.internal.DoubleCheck.provider(
        PaymentRepositoryFactory(
            repositoryModule,
            contextWrapperFactory,
            repositoryProvider,
            sPayDataContractProvider,
            dagger.internal.DoubleCheck.provider(ApiFactory(repositoryModule)),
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
    val headersProvider = dagger.internal.DoubleCheck.provider(HeadersFactory(networkModule, sdkDataProvider, authProvider))

    val httpClientProvider = dagger.internal.DoubleCheck.provider(
        HttpClientFactory(
            networkModule,
            interceptorFactory,
            headersProvider,
            dagger.internal.DoubleCheck.provider(ClientFactory(clientModule))
        )
    )

    val networkClientProvider = dagger.internal.DoubleCheck.provider(NetworkClientFactory(networkModule, httpClientProvider))

    /**
     * The image loader reuses the same network client as services and merchant loading.
     */
    val imageLoaderProvider = dagger.internal.DoubleCheck.provider(ImageLoaderFactory(imageModule, contextProvider, networkClientProvider))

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

    val featureStorageProvider = dagger.internal.DoubleCheck.provider(FeatureStorageFactory(featureModule, contextProvider, featuresHandlerProvider))

    val callbacksFactory = CallbacksFactory(sdkCallbacks)

    /**
     * The cast throws ClassCastException if the provider yields something other than an
     * ImageLoader.
     */
    fun createImageLoadingHelper(): ImageLoadingHelper {
        return ImageLoadingHelper(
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
        return dagger.internal.Preconditions.checkNotNullFromProvides(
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
        return dagger.internal.Preconditions.checkNotNullFromProvides(UserIdManager(customSharedPreferences))
    }
}
