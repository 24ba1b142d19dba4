/*
 * Builds the networking object graph: one Moshi with custom adapters, one OkHttpClient carrying
 * SessionAuthenticator and eight app interceptors, and one Retrofit over both from which most API
 * interfaces are created. Every provider is @Singleton, so within a component each object is built
 * once and then shared. ApiAuthNew, ApiSbp, ApiToken and ApiYandexGeo are instead built through
 * RetrofitFactory.createService, each with its own base URL and interceptor list, and are never
 * handed the shared OkHttpClient or Retrofit. Dagger orders the calls from the parameter types:
 * Moshi and OkHttpClient first, then Retrofit, then the services that need it.
 */
package app.di2

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import auth.SessionAuthenticator
import auth.TokenAuthenticator
import debug.DebuggingService
import app.network.RetrofitFactory
import ru.renrevo.data.network.api.ApiAuth
import ru.renrevo.data.network.api.ApiAuthNew
import ru.renrevo.data.network.api.ApiBasket
import ru.renrevo.data.network.api.ApiBeam
import ru.renrevo.data.network.api.ApiCatalog
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiDelivery
import ru.renrevo.data.network.api.ApiFavorites
import ru.renrevo.data.network.api.ApiGiftCard
import ru.renrevo.data.network.api.ApiHelper
import ru.renrevo.data.network.api.ApiHistory
import ru.renrevo.data.network.api.ApiNotifications
import ru.renrevo.data.network.api.ApiOffers
import ru.renrevo.data.network.api.ApiOrder
import ru.renrevo.data.network.api.ApiPayment
import ru.renrevo.data.network.api.ApiProfile
import ru.renrevo.data.network.api.ApiPromoDialog
import ru.renrevo.data.network.api.ApiSSG
import ru.renrevo.data.network.api.ApiSbp
import ru.renrevo.data.network.api.ApiStories
import ru.renrevo.data.network.api.ApiToken
import ru.renrevo.data.network.api.ApiYandexGeo
import ru.renrevo.data.network.deserializer.AddToBasketTypesDeserializer
import ru.renrevo.data.network.deserializer.BlockFieldDeserializer
import ru.renrevo.data.network.deserializer.CatalogBannerTextColorDeserializer
import ru.renrevo.data.network.deserializer.CatalogGridSectionItemRuleImageDeserializer
import ru.renrevo.data.network.deserializer.CatalogGridSectionItemSizeDeserializer
import ru.renrevo.data.network.deserializer.FilterDeserializer
import ru.renrevo.data.network.deserializer.GeoCoderDeserializer
import ru.renrevo.data.network.deserializer.HistoryItemDeserializer
import ru.renrevo.data.network.deserializer.InputTypeDeserializer
import ru.renrevo.data.network.deserializer.LocalDateDeserializer
import ru.renrevo.data.network.deserializer.LocalDateTimeDeserializer
import ru.renrevo.data.network.deserializer.MethodsAuthDeserializer
import ru.renrevo.data.network.deserializer.OrderStatusSubTitleIconDeserializer
import ru.renrevo.data.network.deserializer.PromotionActionTypeDeserializer
import ru.renrevo.data.network.deserializer.PromotionDescriptionDeserializer
import ru.renrevo.data.network.deserializer.PromotionFavoritesDeserializer
import ru.renrevo.data.network.deserializer.PromotionStatusDeserializer
import ru.renrevo.data.network.deserializer.RestrictionDaysDeserializer
import ru.renrevo.data.network.deserializer.UserDateDeserializer
import ru.renrevo.data.network.interceptors.DeviceUuidInterceptor
import ru.renrevo.data.network.interceptors.PassThroughInterceptor
import ru.renrevo.data.network.interceptors.PlatformInterceptor
import ru.renrevo.data.network.interceptors.RefererInterceptor
import ru.renrevo.data.network.interceptors.RequestIdInterceptor
import ru.renrevo.data.network.interceptors.HostInterceptor
import ru.renrevo.data.repository.auth.AuthConfig
import ru.renrevo.data.network.interceptors.QueryUnescapeInterceptor
import ru.renrevo.data.network.interceptors.SignInterceptor
import ru.renrevo.data.network.interceptors.TokenInterceptor
import ru.renrevo.data.network.interceptors.VersionInterceptor

@Module
class NetworkModule {
    /**
     * Moshi consults adapters in the order they are added, before its built-in ones, so when two
     * could handle a type the earlier one wins; KotlinJsonAdapterFactory sits mid-list, so the
     * adapters added after it are reached only for types it declines. nullSafe lets a JSON null
     * become a null Date instead of failing.
     */
    @Singleton
    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder().add(BlockFieldDeserializer())
        .add(CatalogBannerTextColorDeserializer())
        .add(HistoryItemDeserializer())
        .add(PromotionDescriptionDeserializer())
        .add(PromotionActionTypeDeserializer())
        .add(PromotionStatusDeserializer())
        .add(PromotionFavoritesDeserializer())
        .add(FilterDeserializer())
        .add(GeoCoderDeserializer())
        .add(Date::class.java, com.squareup.moshi.adapters.Rfc3339DateJsonAdapter().nullSafe())
        .add(UserDateDeserializer())
        .add(InputTypeDeserializer())
        .add(RestrictionDaysDeserializer())
        .add(OrderStatusSubTitleIconDeserializer())
        .add(MethodsAuthDeserializer())
        .add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
        .add(CatalogGridSectionItemSizeDeserializer())
        .add(CatalogGridSectionItemRuleImageDeserializer())
        .add(LocalDateDeserializer())
        .add(LocalDateTimeDeserializer())
        .add(AddToBasketTypesDeserializer())
        .build()

    /**
     * retrofit.create returns a proxy that turns the interface's annotated methods into calls on
     * the shared Retrofit, so these requests pass through SessionAuthenticator and every
     * interceptor added in provideOkHttpClient. The same pattern repeats for each one-line
     * provider below.
     */
    @Singleton
    @Provides
    fun provideApiAuth(retrofit: Retrofit): ApiAuth = retrofit.create(ApiAuth::class.java)

    /**
     * Unlike the shared client, the list passed here has no VersionInterceptor,
     * DeviceUuidInterceptor, QueryUnescapeInterceptor or PassThroughInterceptor, and
     * RequestIdInterceptor is used by this service alone; null goes in the slot where
     * provideApiToken passes its TokenAuthenticator.
     */
    @Singleton
    @Provides
    fun provideApiAuthNew(
        moshi: Moshi,
        debuggingService: DebuggingService,
        authInterceptor: RequestIdInterceptor,
        appPlatformInterceptor: PlatformInterceptor,
        app: Context,
        hostSelectionInterceptor: HostInterceptor
    ): ApiAuthNew {
        // This uses a separate client with no authenticator and none of the session or sign
        // interceptors. The inline interceptor replaces any Content-Type on each request; the host
        // follows the base-URL setting, as the other clients do.
        return RetrofitFactory.createService("https://x.shopapi.example/", ApiAuthNew::class.java, moshi, null,
            arrayOf(Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Content-Type", "application/json").build()
                )
            },
                appPlatformInterceptor,
                authInterceptor,
                hostSelectionInterceptor),
            debuggingService,
            app)
    }

    @Singleton
    @Provides
    fun provideApiBasket(retrofit: Retrofit): ApiBasket = retrofit.create(ApiBasket::class.java)

    @Singleton
    @Provides
    fun provideApiBeam(retrofit: Retrofit): ApiBeam = retrofit.create(ApiBeam::class.java)

    @Singleton
    @Provides
    fun provideApiCatalog(retrofit: Retrofit): ApiCatalog = retrofit.create(ApiCatalog::class.java)

    @Singleton
    @Provides
    fun provideApiCommonData(retrofit: Retrofit): ApiCommonData = retrofit.create(ApiCommonData::class.java)

    @Singleton
    @Provides
    fun provideApiDelivery(retrofit: Retrofit): ApiDelivery = retrofit.create(ApiDelivery::class.java)

    @Singleton
    @Provides
    fun provideApiFavorites(retrofit: Retrofit): ApiFavorites = retrofit.create(ApiFavorites::class.java)

    @Singleton
    @Provides
    fun provideApiGiftCard(retrofit: Retrofit): ApiGiftCard = retrofit.create(ApiGiftCard::class.java)

    @Singleton
    @Provides
    fun provideApiHelper(retrofit: Retrofit): ApiHelper = retrofit.create(ApiHelper::class.java)

    @Singleton
    @Provides
    fun provideApiHistory(retrofit: Retrofit): ApiHistory = retrofit.create(ApiHistory::class.java)

    @Singleton
    @Provides
    fun provideApiNotifications(retrofit: Retrofit): ApiNotifications =
        retrofit.create(ApiNotifications::class.java)

    @Singleton
    @Provides
    fun provideApiOrder(retrofit: Retrofit): ApiOrder = retrofit.create(ApiOrder::class.java)

    @Singleton
    @Provides
    fun provideApiProfile(retrofit: Retrofit): ApiProfile = retrofit.create(ApiProfile::class.java)

    @Singleton
    @Provides
    fun provideApiPromoDialog(retrofit: Retrofit): ApiPromoDialog =
        retrofit.create(ApiPromoDialog::class.java)

    @Singleton
    @Provides
    fun provideApiSSG(retrofit: Retrofit): ApiSSG = retrofit.create(ApiSSG::class.java)

    @Singleton
    @Provides
    fun provideApiStories(retrofit: Retrofit): ApiStories = retrofit.create(ApiStories::class.java)

    /**
     * Builds the one client used by provideRetrofit, and so by every service created from that
     * Retrofit.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(
        appVersionInterceptor: VersionInterceptor,
        appSessionInterceptor: TokenInterceptor,
        appSignInterceptor: SignInterceptor,
        appPlatformInterceptor: PlatformInterceptor,
        queryDecoderInterceptor: QueryUnescapeInterceptor,
        sessionAuthenticator: SessionAuthenticator,
        hostSelectionInterceptor: HostInterceptor,
        appDateInterceptor: PassThroughInterceptor,
        debuggingService: DebuggingService,
        deviceUuidInterceptor: DeviceUuidInterceptor,
        context: Context
    ): OkHttpClient =
        OkHttpClient.Builder()
            .apply {
                // The debugging service gets the builder first: if it sets an authenticator or
                // timeouts, the calls below replace them, and any interceptors it adds run before
                // the app's.
                debuggingService.configure(this)
                debuggingService.configureWithContext(this, context)

                // OkHttp consults the authenticator when a response comes back 401, so it can
                // supply a retried request or return null to give up.
                authenticator(sessionAuthenticator)

                // Each application interceptor sees the request as already changed by those added
                // before it: SignInterceptor runs before TokenInterceptor,
                // QueryUnescapeInterceptor, HostInterceptor and DeviceUuidInterceptor, so
                // reordering these lines changes what each one receives. Responses pass back
                // through them in reverse order.
                addInterceptor(appVersionInterceptor)
                addInterceptor(appSignInterceptor)
                addInterceptor(appPlatformInterceptor)
                addInterceptor(appSessionInterceptor)
                addInterceptor(queryDecoderInterceptor)
                addInterceptor(hostSelectionInterceptor)
                addInterceptor(deviceUuidInterceptor)
                addInterceptor(appDateInterceptor)

                // Each limit is 60 seconds; connect covers opening the connection, while read and
                // write apply to each individual I/O wait rather than to the whole call.
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
            }
            .build()

    /**
     * Same shared-Retrofit pattern as provideApiAuth; where a provider sits in this class has no
     * effect, since Dagger calls providers by dependency.
     */
    @Singleton
    @Provides
    fun provideApiPayment(retrofit: Retrofit): ApiPayment = retrofit.create(ApiPayment::class.java)

    @Singleton
    @Provides
    fun provideApiOffers(retrofit: Retrofit): ApiOffers = retrofit.create(ApiOffers::class.java)

    @Singleton
    @Provides
    fun provideRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit {
        // Every service created from this Retrofit uses this base URL, so relative paths in those
        // interfaces resolve against it. Retrofit asks converter factories in the order added, so
        // the Moshi converter is asked first for each body type;
        // RxJava2CallAdapterFactory.create() lets methods return RxJava 2 types that run the call
        // on the subscribing thread.
        return Retrofit.Builder()
            .client(client)
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
            .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
            .baseUrl("https://bep30.shopapi.example/")
            .build()
    }

    /**
     * The HostInterceptor here is a new object built from AuthConfig with the sbpBaseUrl property
     * reference, not the one injected elsewhere in this class.
     */
    @Singleton
    @Provides
    fun provideApiSbp(moshi: Moshi, debuggingService: DebuggingService, app: Context, authConfig: AuthConfig): ApiSbp {
        // No app interceptors and no authenticator are used here, so none of the app's headers or
        // session data go to this host; only the host setting applies.
        return RetrofitFactory.createService(
            "https://qr.nspk.ru/", ApiSbp::class.java, moshi, null, arrayOf(HostInterceptor(authConfig, AuthConfig::sbpBaseUrl)), debuggingService, app
        )
    }

    /**
     * Builds ApiToken on its own client, handing it TokenAuthenticator instead of
     * SessionAuthenticator. Its interceptor list orders sign before platform, session and version,
     * unlike provideOkHttpClient, and leaves out PassThroughInterceptor.
     */
    @Singleton
    @Provides
    fun provideApiToken(
        moshi: Moshi,
        appVersionInterceptor: VersionInterceptor,
        appSessionInterceptor: TokenInterceptor,
        appSignInterceptor: SignInterceptor,
        appPlatformInterceptor: PlatformInterceptor,
        queryDecoderInterceptor: QueryUnescapeInterceptor,
        debuggingService: DebuggingService,
        authenticator: TokenAuthenticator,
        deviceUuidInterceptor: DeviceUuidInterceptor,
        hostSelectionInterceptor: HostInterceptor
    ): ApiToken {
        // Unlike the other createService calls in this class, no Context is passed here.
        return RetrofitFactory.createService(
            "https://bep30.shopapi.example/",
            ApiToken::class.java,
            moshi,
            authenticator,
            arrayOf(
                appSignInterceptor,
                appPlatformInterceptor,
                appSessionInterceptor,
                appVersionInterceptor,
                queryDecoderInterceptor,
                deviceUuidInterceptor,
                hostSelectionInterceptor
            ),
            debuggingService
        )
    }

    /**
     * ApiYandexGeo gets only three interceptors: QueryUnescapeInterceptor, RefererInterceptor and
     * a new HostInterceptor keyed on geocoderBaseUrl. None of the version, sign, platform, token
     * or device-UUID interceptors are in this list, and null fills the authenticator slot.
     */
    @Singleton
    @Provides
    fun provideApiYandexGeo(
        moshi: Moshi,
        queryDecoderInterceptor: QueryUnescapeInterceptor,
        appRefererInterceptor: RefererInterceptor,
        debuggingService: DebuggingService,
        app: Context,
        authConfig: AuthConfig
    ): ApiYandexGeo {
        return RetrofitFactory.createService(
            "https://geocode-maps.yandex.ru/1.x/",
            ApiYandexGeo::class.java,
            moshi,
            null,
            arrayOf(queryDecoderInterceptor, appRefererInterceptor, HostInterceptor(authConfig, AuthConfig::geocoderBaseUrl)),
            debuggingService,
            app
        )
    }
}
