/*
 * Wraps each module method in a Dagger Factory, so the graph can build the SDK's objects on
 * demand. A factory that needs another object takes a Provider of it and calls that provider's
 * get() only inside its own get(). This builds a chain: Context, then CustomSharedPreferences,
 * CookieStorage, SetCookieHandler, HeadersHandler and Interceptor. That interceptor, together with
 * an OkHttpClient.Builder, gives the OkHttpClient the repository and the image loader take. Each
 * get() calls its module again, so any sharing of one instance has to come from how the graph
 * wraps the factory.
 */
package spay.sdk.ui

import android.content.Context
import coil.ImageLoader
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import spay.sdk.api.model.SPaymentRequest

/** The factories of the SDK's graph (SdkComponentImpl): each get() asks its module's provider. */
internal class DataSourceFactory(private val module: DataSourceModule) : Factory<SPaymentRequest> {
    /**
     * Returns the request the module was built with, the same object on every call.
     */
    override fun get() = module.provideRequest()
}

internal class SdkDataFactory(private val module: SdkDataModule) : Factory<SPayStorage> {
    /**
     * provideStorage builds a new SPayStorageImpl on each call, so two get() calls give two
     * storages with separate state.
     */
    override fun get() = module.provideStorage()
}

internal class SPayDataContractFactory(private val module: SdkDataModule, private val request: Provider<SPaymentRequest>) : Factory<SPayDataContract> {
    /**
     * The request is taken from its provider at each get(), and its apiKey, merchantLogin and
     * bankInvoiceId seed the new contract's merchantData.
     */
    override fun get() = module.provideDataContract(request.get())
}

internal class CustomSharedPreferencesFactory(private val module: StorageModule, private val context: Provider<Context>) : Factory<CustomSharedPreferences> {
    override fun get() = module.provideCustomSharedPreferences(context.get())
}

internal class PreferencesFactory(private val module: PreferencesModule, private val preferences: Provider<CustomSharedPreferences>) : Factory<CookieStorage> {
    override fun get() = module.provideCookieStorage(preferences.get())
}

internal class SessionFactory(private val module: SessionModule, private val cookieStorage: Provider<CookieStorage>) : Factory<SetCookieHandler> {
    override fun get() = module.provideSetCookieHandler(cookieStorage.get())
}

internal class AuthFactory(private val module: AuthModule) : Factory<AuthHandler> {
    override fun get() = module.provideAuthHandler()
}

internal class FeaturesHandlerFactory(private val module: FeatureModule) : Factory<FeaturesHandler> {
    override fun get() = module.provideFeaturesHandler()
}

internal class ContextWrapperFactory(private val context: Provider<Context>) : Factory<ResourceManager> {
    /**
     * Builds the ResourceManager straight from the context, with no module in between.
     */
    override fun get() = ResourceManager(context.get())
}

internal class HeadersFactory(private val module: NetworkModule, private val setCookieHandler: Provider<SetCookieHandler>) : Factory<HeadersHandler> {
    override fun get() = module.provideHeadersHandler(setCookieHandler.get())
}

internal class InterceptorFactory(private val module: NetworkModule, private val headersHandler: Provider<HeadersHandler>) : Factory<Interceptor> {
    override fun get() = module.provideInterceptor(headersHandler.get())
}

internal class ClientFactory(private val module: ClientModule) : Factory<OkHttpClient.Builder> {
    /**
     * Each call yields a fresh builder; HttpClientFactory adds the interceptor to whichever
     * builder it receives.
     */
    override fun get() = module.provideBuilder()
}

internal class HttpClientFactory(
    private val module: NetworkModule,
    private val interceptor: Provider<Interceptor>,
    private val builder: Provider<OkHttpClient.Builder>
) : Factory<OkHttpClient> {
    override fun get() = module.provideHttpClient(interceptor.get(), builder.get())
}

internal class RepositoryFactory(
    private val module: RepositoryModule,
    private val settings: Provider<SettingsRepository>,
    private val client: Provider<OkHttpClient>
) : Factory<CommonRepositoryImpl> {
    override fun get() = module.provideRepository(settings.get(), client.get())
}

internal class SPaySdkReducerFactory(
    private val module: RepositoryModule,
    private val storage: Provider<SPayStorage>,
    private val dataContract: Provider<SPayDataContract>,
    private val metricFacade: Provider<MetricFacade>
) : Factory<SPaySdkReducer> {
    /**
     * The reducer gets a storage and data contract taken from their providers at this moment; it
     * sees the same ones as the screens only if the graph scopes those providers.
     */
    override fun get() = module.provideReducer(storage.get(), dataContract.get(), metricFacade.get())
}

internal class ImageLoaderFactory(
    private val module: ImageModule,
    private val context: Provider<Context>,
    private val client: Provider<OkHttpClient>
) : Factory<ImageLoader> {
    /**
     * Coil's loader is built on the given OkHttpClient, so when that client comes from
     * HttpClientFactory, image requests also pass through the cookie interceptor.
     */
    override fun get() = module.provideImageLoader(context.get(), client.get())
}
