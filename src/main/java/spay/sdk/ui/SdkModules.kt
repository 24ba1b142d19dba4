/*
 * Supplies the objects of the SDK's graph; each module method is what one factory calls. Most
 * methods build a new object on each call from the arguments given. The network chain runs from
 * cookie storage to the set-cookie handler, then to a headers handler with a fresh
 * PodStickyHandler. From there it goes to the interceptor, and finally to an OkHttpClient that the
 * repository and the image loader both take.
 */
package spay.sdk.ui

import android.content.Context
import app.spay.RetryCount
import coil.ImageLoader
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import spay.sdk.api.model.SPaymentRequest
import spay.sdk.domain.model.MerchantData

/** The providers of the SDK's graph (SdkComponentImpl); each *Factory calls one of them. */
internal class DataSourceModule(private val request: SPaymentRequest) {
    fun provideRequest(): SPaymentRequest = request
}

internal class SdkDataModule {
    fun provideStorage(): SPayStorage = SPayStorageImpl()

    /** The data contract starts with the merchant's data of the payment. */
    fun provideDataContract(request: SPaymentRequest): SPayDataContract = SPayDataContractImpl().apply {
        // Only the merchant's fields come from the request; the rest of the contract keeps its
        // defaults, such as the BasePay strategy, no phone and no transaction id.
        merchantData = MerchantData(request.apiKey, request.merchantLogin, request.bankInvoiceId)
    }
}

internal class StorageModule {
    fun provideCustomSharedPreferences(context: Context) = CustomSharedPreferences(context)
}

internal class PreferencesModule {
    fun provideCookieStorage(preferences: CustomSharedPreferences) = CookieStorage(preferences)
}

internal class SessionModule {
    fun provideSetCookieHandler(cookieStorage: CookieStorage) = SetCookieHandler(cookieStorage)
}

internal class AuthModule {
    fun provideAuthHandler(): AuthHandler = AuthHandlerImpl()
}

internal class FeatureModule(private val features: List<RetryCount>) {
    /** Each feature the bank's config names is on. */
    fun provideFeaturesHandler() = FeaturesHandler(features.associateWith { TrueRule() })
}

internal class NetworkModule {
    /**
     * Each headers handler gets its own PodStickyHandler, which starts with no pod.
     */
    fun provideHeadersHandler(setCookieHandler: SetCookieHandler): HeadersHandler = HeadersHandlerImpl(setCookieHandler, PodStickyHandler())

    fun provideInterceptor(headersHandler: HeadersHandler): Interceptor =
        SetCookieInterceptor.createInterceptor(headersHandler, object : GlobalExceptionHandler {})

    /**
     * addInterceptor changes the builder passed in before build, so that builder keeps the
     * interceptor too.
     */
    fun provideHttpClient(interceptor: Interceptor, builder: OkHttpClient.Builder): OkHttpClient = builder.addInterceptor(interceptor).build()
}

internal class ClientModule {
    fun provideBuilder() = OkHttpClient.Builder()
}

internal class RepositoryModule {
    fun provideRepository(settings: SettingsRepository, client: OkHttpClient) = CommonRepositoryImpl(settings, client)

    fun provideReducer(storage: SPayStorage, dataContract: SPayDataContract, metricFacade: MetricFacade): SPaySdkReducer =
        SdkReducerImpl(storage, dataContract, metricFacade)
}

internal class ImageModule {
    fun provideImageLoader(context: Context, client: OkHttpClient): ImageLoader = ImageLoader.Builder(context).okHttpClient(client).build()
}
