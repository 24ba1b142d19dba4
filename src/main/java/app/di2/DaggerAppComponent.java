/*
 * Wires the app's data layer by hand: an interceptor set, an OkHttpClient, Moshi and Retrofit feed
 * Api services, and those are wrapped in repositories that the component's getters hand out under
 * app.api types. Context, preferences, the coroutine scope, analytics and messaging come from
 * app.analytics.AppComponent through small adapter providers. initialize() assigns every provider
 * field once, in dependency order. Most fields are wrapped in DoubleCheck, so each such object is
 * created on its first request and then reused for the life of that component. Most services share
 * one Retrofit, while ApiToken, ApiAuthNew, ApiSbp and ApiYandexGeo are built from their own
 * inputs.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import auth.SessionAuthenticator;
import auth.SessionAuthenticatorFactory;
import auth.TokenAuthenticator;
import auth.TokenAuthenticatorFactory;

import app.cache.CategoriesCache;
import cache.CategoriesCacheFactory;
import app.cache.QrCodeCache;
import cache.QrCodeCacheFactory;
import app.cache.UserProfileCache;
import cache.UserProfileCacheFactory;

import com.squareup.moshi.Moshi;

import app.analytics.AnalyticsTracker;
import app.analytics.ErrorHandler;
import app.analytics.MessageDisplay;
import app.analytics.StateSource;

import debug.DebuggingService;
import debug.DebuggingServiceFactory;

import app.network.ErrorMapper;
import errors.ErrorMapperFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.renrevo.data.network.api.ApiAuth;
import ru.renrevo.data.network.api.ApiAuthNew;
import ru.renrevo.data.network.api.ApiBasket;
import ru.renrevo.data.network.api.ApiBeam;
import ru.renrevo.data.network.api.ApiCatalog;
import ru.renrevo.data.network.api.ApiCommonData;
import ru.renrevo.data.network.api.ApiDelivery;
import ru.renrevo.data.network.api.ApiFavorites;
import ru.renrevo.data.network.api.ApiGiftCard;
import ru.renrevo.data.network.api.ApiHelper;
import ru.renrevo.data.network.api.ApiHistory;
import ru.renrevo.data.network.api.ApiNotifications;
import ru.renrevo.data.network.api.ApiOffers;
import ru.renrevo.data.network.api.ApiOrder;
import ru.renrevo.data.network.api.ApiPayment;
import ru.renrevo.data.network.api.ApiProfile;
import ru.renrevo.data.network.api.ApiPromoDialog;
import ru.renrevo.data.network.api.ApiSSG;
import ru.renrevo.data.network.api.ApiSbp;
import ru.renrevo.data.network.api.ApiStories;
import ru.renrevo.data.network.api.ApiToken;
import ru.renrevo.data.network.api.ApiYandexGeo;
import ru.renrevo.data.network.interceptors.AuthInterceptorFactory;
import ru.renrevo.data.network.interceptors.ContextInterceptorFactory;
import ru.renrevo.data.network.interceptors.DeviceUuidInterceptor;
import ru.renrevo.data.network.interceptors.DeviceUuidInterceptorFactory;
import ru.renrevo.data.network.interceptors.HostInterceptor;
import ru.renrevo.data.network.interceptors.LoggingInterceptorFactory;
import ru.renrevo.data.network.interceptors.PassThroughInterceptor;
import ru.renrevo.data.network.interceptors.PreferencesInterceptorFactory;
import ru.renrevo.data.network.interceptors.RequestIdInterceptor;
import ru.renrevo.data.network.interceptors.CacheControlInterceptorFactory;
import ru.renrevo.data.network.interceptors.SecurityInterceptorFactory;
import ru.renrevo.data.network.interceptors.SignInterceptor;
import ru.renrevo.data.network.interceptors.TimeoutInterceptorFactory;
import ru.renrevo.data.network.interceptors.TokenInterceptor;
import ru.renrevo.data.network.interceptors.TokenInterceptorFactory;
import ru.renrevo.data.network.interceptors.UserAgentInterceptorFactory;
import ru.renrevo.data.network.interceptors.VersionInterceptor;
import ru.renrevo.data.repository.BadgeRepository;
import ru.renrevo.data.repository.BadgeRepositoryFactory;
import ru.renrevo.data.repository.BasketRepository;
import ru.renrevo.data.repository.BasketRepositoryFactory;
import ru.renrevo.data.repository.BeamRepository;
import ru.renrevo.data.repository.BeamRepositoryFactory;
import ru.renrevo.data.repository.CatalogRepository;
import ru.renrevo.data.repository.CatalogRepositoryFactory;
import ru.renrevo.data.repository.ContentRepository;
import ru.renrevo.data.repository.ContentRepositoryFactory;
import ru.renrevo.data.repository.DeliveryRepository;
import ru.renrevo.data.repository.DeliveryRepositoryFactory;
import ru.renrevo.data.repository.FavoritesRepository;
import ru.renrevo.data.repository.FavoritesRepositoryFactory;
import ru.renrevo.data.repository.FeedbackRepository;
import ru.renrevo.data.repository.FeedbackRepositoryFactory;
import ru.renrevo.data.repository.GiftCardRepository;
import ru.renrevo.data.repository.GiftCardRepositoryFactory;
import ru.renrevo.data.repository.HelperRepository;
import ru.renrevo.data.repository.HelperRepositoryFactory;
import ru.renrevo.data.repository.HistoryRepository;
import ru.renrevo.data.repository.HistoryRepositoryFactory;
import ru.renrevo.data.repository.NotificationRepository;
import ru.renrevo.data.repository.NotificationRepositoryFactory;
import ru.renrevo.data.repository.OrderRepository;
import ru.renrevo.data.repository.OrderRepositoryFactory;
import ru.renrevo.data.repository.PaymentRepository;
import ru.renrevo.data.repository.PaymentRepositoryFactory;
import ru.renrevo.data.repository.ProfileRepository;
import ru.renrevo.data.repository.ProfileRepositoryFactory;
import ru.renrevo.data.repository.PromoDialogRepository;
import ru.renrevo.data.repository.PromoDialogRepositoryFactory;
import ru.renrevo.data.repository.PromotionsRepository;
import ru.renrevo.data.repository.PromotionsRepositoryFactory;
import ru.renrevo.data.repository.SSGRepository;
import ru.renrevo.data.repository.SSGRepositoryFactory;
import ru.renrevo.data.repository.ShopRepository;
import ru.renrevo.data.repository.ShopRepositoryFactory;
import ru.renrevo.data.repository.StoriesRepository;
import ru.renrevo.data.repository.StoriesRepositoryFactory;
import ru.renrevo.data.repository.SuggestRepository;
import ru.renrevo.data.repository.AccountRepositoryFactory;
import ru.renrevo.data.repository.TokenRepository;
import ru.renrevo.data.repository.TokenRepositoryFactory;
import ru.renrevo.data.repository.YandexGeoRepository;
import ru.renrevo.data.repository.YandexGeoRepositoryFactory;
import ru.renrevo.data.repository.auth.AuthConfig;
import ru.renrevo.data.repository.auth.AuthPreferencesFactory;
import ru.renrevo.data.repository.auth.AuthRepository;
import ru.renrevo.data.repository.auth.AuthRepositoryFactory;
import ru.renrevo.data.repository.auth.SessionPreferencesFactory;
import ru.renrevo.data.repository.auth.TokenStorage;

/**
 * Entry point for the app-wide object graph. Get a builder, pass the app.analytics.AppComponent through
 * mainToolsProvider(), then call build(). Every getter on the result is served from the providers wired once
 * in initialize().
 */
public final class DaggerAppComponent {
  /**
   * Each call returns an independent builder with no core component set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only the app.analytics.AppComponent can be supplied from outside. build() creates the NetworkModule itself.
   */
  public static final class Builder {
    /**
     * The builder has no setter for this, so build() creates the module on first use and reuses it
     * for later builds from the same builder.
     */
    private NetworkModule networkModule;

    /**
     * Every adapter provider inside the built component reads from this one object.
     */
    private app.analytics.AppComponent coreComponent;

    private Builder() {
    }

    /**
     * Must be called before build(). The value goes through dagger.internal.Preconditions.b before it is stored. A second
     * call replaces the earlier component.
     */
    public Builder mainToolsProvider(app.analytics.AppComponent coreComponent) {
      // A null argument throws NullPointerException here, at the call site, instead of surfacing
      // later in build().
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * Each call builds a new AppComponentImpl with its own set of providers. Two components from
     * one builder share the app.analytics.AppComponent and the NetworkModule, but nothing wired inside them.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // coreComponent is still null here if mainToolsProvider() was never called. It is handed with its
      // expected type to dagger.internal.Preconditions.a before the component is constructed.
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, app.analytics.AppComponent.class);
      // When mainToolsProvider() was skipped, the requirement check above throws
      // IllegalStateException naming the missing class, so no component is constructed with a null
      // core component. AppComponentImpl keeps neither argument in a field; both live on only
      // inside the providers that initialize() builds from them.
      return new AppComponentImpl(networkModule, coreComponent);
    }
  }

  /**
   * Each getter reads one provider field. All fields are assigned before the constructor returns,
   * so none is null once a caller holds the component.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<TokenStorage> tokenStorageProvider;

    private Provider<VersionInterceptor> versionInterceptorProvider;

    private Provider<TokenInterceptor> tokenInterceptorProvider;

    private Provider<SignInterceptor> signInterceptorProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<DebuggingService> debuggingServiceProvider;

    private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    private Provider<DeviceUuidInterceptor> deviceUuidInterceptorProvider;

    private Provider<AuthConfig> authConfigProvider;

    /**
     * Holds the interceptor built by TokenInterceptorFactory from the auth config. The ApiToken
     * service, the main OkHttpClient and ApiAuthNew use it.
     */
    private Provider<HostInterceptor> hostInterceptorProvider;

    private Provider<ApiToken> apiTokenProvider;

    private Provider<MessageDisplay> messageDisplayProvider;

    private Provider<ErrorHandler> errorHandlerProvider;

    /**
     * Typed as ErrorHandler but filled with the ErrorMapper-based provider. The core component's
     * own ErrorHandler is held in errorHandlerProvider and reaches only this mapper.
     */
    private Provider<ErrorHandler> errorMapperProvider;

    private Provider<StateSource> stateSourceProvider;

    private Provider<TokenRepository> tokenRepositoryProvider;

    private Provider<SessionAuthenticator> sessionAuthenticatorProvider;

    private Provider<PassThroughInterceptor> passThroughInterceptorProvider;

    /**
     * One OkHttpClient reaches every Retrofit-based service through retrofitProvider. ApiToken,
     * ApiAuthNew, ApiSbp and ApiYandexGeo are wired without it.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<ApiNotifications> apiNotificationsProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<ApiPromoDialog> apiPromoDialogProvider;

    private Provider<CoroutineScope> coroutineScopeProvider;

    private Provider<PromoDialogRepository> promoDialogRepositoryProvider;

    private Provider<ApiHelper> apiHelperProvider;

    private Provider<HelperRepository> helperRepositoryProvider;

    private Provider<ApiStories> apiStoriesProvider;

    private Provider<StoriesRepository> storiesRepositoryProvider;

    private Provider<ApiAuth> apiAuthProvider;

    private Provider<RequestIdInterceptor> requestIdInterceptorProvider;

    private Provider<ApiAuthNew> apiAuthNewProvider;

    private Provider<ApiProfile> apiProfileProvider;

    private Provider<UserProfileCache> userProfileCacheProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<ApiCommonData> apiCommonDataProvider;

    private Provider<QrCodeCache> qrCodeCacheProvider;

    private Provider<ShopRepository> shopRepositoryProvider;

    private Provider<ApiBasket> apiBasketProvider;

    private Provider<ApiHistory> apiHistoryProvider;

    private Provider<ApiOrder> apiOrderProvider;

    private Provider<BasketRepository> basketRepositoryProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<ContentRepository> contentRepositoryProvider;

    private Provider<FeedbackRepository> feedbackRepositoryProvider;

    private Provider<BadgeRepository> badgeRepositoryProvider;

    private Provider<ApiPayment> apiPaymentProvider;

    private Provider<ApiSbp> apiSbpProvider;

    private Provider<PaymentRepository> paymentRepositoryProvider;

    private Provider<ApiSSG> apiSsgProvider;

    private Provider<SSGRepository> ssgRepositoryProvider;

    private Provider<ApiDelivery> apiDeliveryProvider;

    private Provider<DeliveryRepository> deliveryRepositoryProvider;

    private Provider<HistoryRepository> historyRepositoryProvider;

    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<ApiBeam> apiBeamProvider;

    private Provider<BeamRepository> beamRepositoryProvider;

    private Provider<ApiCatalog> apiCatalogProvider;

    private Provider<CategoriesCache> categoriesCacheProvider;

    private Provider<CatalogRepository> catalogRepositoryProvider;

    private Provider<ApiFavorites> apiFavoritesProvider;

    private Provider<FavoritesRepository> favoritesRepositoryProvider;

    private Provider<ApiOffers> apiOffersProvider;

    private Provider<PromotionsRepository> promotionsRepositoryProvider;

    private Provider<ApiYandexGeo> apiYandexGeoProvider;

    private Provider<YandexGeoRepository> yandexGeoRepositoryProvider;

    private Provider<SuggestRepository> suggestRepositoryProvider;

    private Provider<ApiGiftCard> apiGiftCardProvider;

    private Provider<GiftCardRepository> giftCardRepositoryProvider;

    private AppComponentImpl(NetworkModule networkModuleParam, app.analytics.AppComponent coreComponentParam) {
      // DoubleCheck defers creation, so the repositories and their dependencies are built when a
      // getter first asks for them, not here.
      initialize(networkModuleParam, coreComponentParam);

    }

    @Override
    public app.api.PromotionsApi getPromotionsApi() {
      // Every getter delegates to a DoubleCheck-wrapped provider, so repeated calls on one
      // component return the same object. The first call builds the repository and everything
      // under it.
      return promotionsRepositoryProvider.get();
    }

    @Override
    public app.api.NotificationsApi getNotificationsApi() {
      return notificationRepositoryProvider.get();
    }

    @Override
    public app.api.OrdersApi getOrdersApi() {
      return orderRepositoryProvider.get();
    }

    @Override
    public app.api.YandexGeoApi getYandexGeoApi() {
      return yandexGeoRepositoryProvider.get();
    }

    @Override
    public app.api.PaymentApi getPaymentApi() {
      return paymentRepositoryProvider.get();
    }

    @Override
    public app.api.BasketApi getBasketApi() {
      return basketRepositoryProvider.get();
    }

    @Override
    public app.api.DialogResultListener getDialogResultListener() {
      // The promo dialog repository serves as the DialogResultListener.
      return promoDialogRepositoryProvider.get();
    }

    @Override
    public app.api.CatalogApi getCatalogApi() {
      return catalogRepositoryProvider.get();
    }

    @Override
    public app.api.ShopApi getShopApi() {
      // ShopApi is served by the badge repository, while ShopsApi below comes from the shop
      // repository; these are separate objects.
      return badgeRepositoryProvider.get();
    }

    /**
     * This ErrorHandler comes from the same ErrorMapper provider that every repository in
     * initialize() receives.
     */
    @Override
    public ErrorHandler getErrorHandler() {
      return errorMapperProvider.get();
    }

    @Override
    public app.api.ShopsApi getShopsApi() {
      return shopRepositoryProvider.get();
    }

    @Override
    public app.api.BeamApi getBeamApi() {
      return beamRepositoryProvider.get();
    }

    @Override
    public app.api.PurchasesApi getPurchasesApi() {
      // PurchasesApi is backed by the history repository.
      return historyRepositoryProvider.get();
    }

    @Override
    public app.api.UserApi getUserApi() {
      return profileRepositoryProvider.get();
    }

    @Override
    public app.api.SuggestionsApi getSuggestionsApi() {
      // The suggestions repository sits on top of the profile repository. Its first call therefore
      // also builds the profile repository with its shop and basket repositories.
      return suggestRepositoryProvider.get();
    }

    @Override
    public app.api.FeedbackApi getFeedbackApi() {
      return feedbackRepositoryProvider.get();
    }

    @Override
    public app.api.PushTokenApi getPushTokenApi() {
      // PushTokenApi is the token repository, the same instance that the main client's session
      // authenticator depends on.
      return tokenRepositoryProvider.get();
    }

    @Override
    public app.api.StoriesApi getStoriesApi() {
      return storiesRepositoryProvider.get();
    }

    @Override
    public app.api.AppCache getAppCache() {
      // AppCache is served by the helper repository.
      return helperRepositoryProvider.get();
    }

    @Override
    public app.api.ContentApi getContentApi() {
      return contentRepositoryProvider.get();
    }

    @Override
    public app.api.FavoritesApi getFavoritesApi() {
      return favoritesRepositoryProvider.get();
    }

    @Override
    public app.api.AuthApi getAuthApi() {
      // Resolving AuthApi builds ApiAuth through the shared Retrofit and OkHttpClient. It also
      // builds ApiAuthNew and the profile service.
      return authRepositoryProvider.get();
    }

    @Override
    public app.api.DeliveryApi getDeliveryApi() {
      return deliveryRepositoryProvider.get();
    }

    @Override
    public app.api.SsgApi getSsgApi() {
      return ssgRepositoryProvider.get();
    }

    @Override
    public app.api.GiftCardApi getGiftCardApi() {
      return giftCardRepositoryProvider.get();
    }

    @Override
    public Moshi getMoshi() {
      // Same Moshi instance that Retrofit, the error mapper, ApiToken and the shop and history
      // repositories receive.
      return moshiProvider.get();
    }

    /**
     * Order matters: each create() call receives the current value of the fields passed to it. A
     * line moved above the line that assigns one of its inputs would pass null instead of that
     * provider.
     */
    private void initialize(final NetworkModule networkModuleParam,
        final app.analytics.AppComponent coreComponentParam) {
      // Context and preferences are fetched from the core component on every get(), with no
      // DoubleCheck wrapper.
      this.contextProvider = new ContextProvider(coreComponentParam);
      this.sharedPreferencesProvider = new SharedPreferencesProvider(coreComponentParam);
      // Token storage is built once from preferences. The token interceptor, token authenticator,
      // token repository, session authenticator and auth repository all share it.
      this.tokenStorageProvider = dagger.internal.DoubleCheck.provider(SessionPreferencesFactory.create(sharedPreferencesProvider));
      this.versionInterceptorProvider = dagger.internal.DoubleCheck.provider(ContextInterceptorFactory.create(contextProvider));
      this.tokenInterceptorProvider = dagger.internal.DoubleCheck.provider(AuthInterceptorFactory.create(tokenStorageProvider, sharedPreferencesProvider));
      // The SignInterceptor slot is filled from LoggingInterceptorFactory, which takes no inputs.
      this.signInterceptorProvider = dagger.internal.DoubleCheck.provider(LoggingInterceptorFactory.create());
      // Moshi comes from the module and has to precede ApiToken, the error mapper, Retrofit and
      // the other services that take it.
      this.moshiProvider = dagger.internal.DoubleCheck.provider(MoshiFactory.create(networkModuleParam));
      this.debuggingServiceProvider = dagger.internal.DoubleCheck.provider(DebuggingServiceFactory.create());
      // Passed as the bare factory rather than through dagger.internal.DoubleCheck.b like its neighbours. Consumers
      // therefore call the factory's own get().
      this.tokenAuthenticatorProvider = TokenAuthenticatorFactory.create(sharedPreferencesProvider, tokenStorageProvider, contextProvider);
      this.deviceUuidInterceptorProvider = dagger.internal.DoubleCheck.provider(DeviceUuidInterceptorFactory.create());
      // The host interceptor below, ApiSbp and ApiYandexGeo all read this auth config, so it is
      // assigned before them.
      this.authConfigProvider = dagger.internal.DoubleCheck.provider(AuthPreferencesFactory.create(sharedPreferencesProvider));
      // TokenInterceptorFactory fills the HostInterceptor slot, fed with the auth config.
      this.hostInterceptorProvider = dagger.internal.DoubleCheck.provider(TokenInterceptorFactory.create(authConfigProvider));
      // The token service gets its own interceptors, including fresh security and user-agent
      // factory instances, and the token authenticator instead of the OkHttpClient built below. It
      // must be assigned before the token repository that consumes it.
      this.apiTokenProvider = dagger.internal.DoubleCheck.provider(ApiTokenFactory.create(networkModuleParam, moshiProvider, versionInterceptorProvider, tokenInterceptorProvider, signInterceptorProvider, SecurityInterceptorFactory.create(), UserAgentInterceptorFactory.create(), debuggingServiceProvider, tokenAuthenticatorProvider, deviceUuidInterceptorProvider, hostInterceptorProvider));
      // The message display and the core component's ErrorHandler are used only to build the error
      // mapper.
      this.messageDisplayProvider = new SettingsProvider(coreComponentParam);
      this.errorHandlerProvider = new ResourceProvider(coreComponentParam);
      // Every repository below receives this error mapper, so it must stay above all of them.
      // The repositories take it as their ErrorHandler, as Dagger binds a subtype: a raw cast.
      this.errorMapperProvider = (Provider) dagger.internal.DoubleCheck.provider(ErrorMapperFactory.create(moshiProvider, contextProvider, messageDisplayProvider, errorHandlerProvider));
      // The state source feeds only the token and auth repositories.
      this.stateSourceProvider = new ConfigProvider(coreComponentParam);
      this.tokenRepositoryProvider = dagger.internal.DoubleCheck.provider(TokenRepositoryFactory.create(tokenStorageProvider, apiTokenProvider, errorMapperProvider, stateSourceProvider));
      // This authenticator is part of the main OkHttpClient, and it depends on the token
      // repository, which depends on ApiToken. Building ApiToken from that client would therefore
      // make a dependency cycle.
      this.sessionAuthenticatorProvider = dagger.internal.DoubleCheck.provider(SessionAuthenticatorFactory.create(tokenStorageProvider, tokenRepositoryProvider));
      // Built by PreferencesInterceptorFactory from shared preferences; only the main client uses
      // it.
      this.passThroughInterceptorProvider = dagger.internal.DoubleCheck.provider(PreferencesInterceptorFactory.create(sharedPreferencesProvider));
      // The main client receives the version, token, sign, security, user-agent, host,
      // pass-through and device-UUID interceptors, the session authenticator, the debugging
      // service and the context. Security and user-agent use fresh factory instances, separate
      // from those given to ApiToken.
      this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(HttpClientFactory.create(networkModuleParam, versionInterceptorProvider, tokenInterceptorProvider, signInterceptorProvider, SecurityInterceptorFactory.create(), UserAgentInterceptorFactory.create(), sessionAuthenticatorProvider, hostInterceptorProvider, passThroughInterceptorProvider, debuggingServiceProvider, deviceUuidInterceptorProvider, contextProvider));
      // One Retrofit built from this client and Moshi; every create(networkModuleParam,
      // retrofitProvider) call below shares it.
      this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(networkModuleParam, okHttpClientProvider, moshiProvider));
      this.apiNotificationsProvider = dagger.internal.DoubleCheck.provider(ApiNotificationsFactory.create(networkModuleParam, retrofitProvider));
      this.notificationRepositoryProvider = dagger.internal.DoubleCheck.provider(NotificationRepositoryFactory.create(apiNotificationsProvider, errorMapperProvider));
      this.apiPromoDialogProvider = dagger.internal.DoubleCheck.provider(ApiPromoDialogFactory.create(networkModuleParam, retrofitProvider));
      // ClientProvider supplies the coroutine scope as CoroutineScope from the core component.
      this.coroutineScopeProvider = new ClientProvider(coreComponentParam);
      // The promo dialog and helper repositories are the only consumers of the core coroutine
      // scope.
      this.promoDialogRepositoryProvider = dagger.internal.DoubleCheck.provider(PromoDialogRepositoryFactory.create(apiPromoDialogProvider, coroutineScopeProvider, errorMapperProvider));
      this.apiHelperProvider = dagger.internal.DoubleCheck.provider(ApiHelperFactory.create(networkModuleParam, retrofitProvider));
      this.helperRepositoryProvider = dagger.internal.DoubleCheck.provider(HelperRepositoryFactory.create(apiHelperProvider, errorMapperProvider, coroutineScopeProvider));
      this.apiStoriesProvider = dagger.internal.DoubleCheck.provider(ApiStoriesFactory.create(networkModuleParam, retrofitProvider));
      this.storiesRepositoryProvider = dagger.internal.DoubleCheck.provider(StoriesRepositoryFactory.create(apiStoriesProvider, errorMapperProvider));
      // ApiAuth uses the shared Retrofit, while ApiAuthNew two lines below is assembled from Moshi
      // and its own interceptors.
      this.apiAuthProvider = dagger.internal.DoubleCheck.provider(ApiAuthFactory.create(networkModuleParam, retrofitProvider));
      // Not wrapped in DoubleCheck. CacheControlInterceptorFactory over shared preferences fills
      // the RequestIdInterceptor slot, which only ApiAuthNew reads.
      this.requestIdInterceptorProvider = CacheControlInterceptorFactory.create(sharedPreferencesProvider);
      // Its PlatformInterceptor argument is another fresh SecurityInterceptorFactory instance.
      this.apiAuthNewProvider = dagger.internal.DoubleCheck.provider(ApiAuthNewFactory.create(networkModuleParam, moshiProvider, debuggingServiceProvider, requestIdInterceptorProvider, SecurityInterceptorFactory.create(), contextProvider, hostInterceptorProvider));
      this.apiProfileProvider = dagger.internal.DoubleCheck.provider(ApiProfileFactory.create(networkModuleParam, retrofitProvider));
      // The user profile cache is shared by the auth and profile repositories.
      this.userProfileCacheProvider = dagger.internal.DoubleCheck.provider(UserProfileCacheFactory.create());
      // The analytics tracker from the core component reaches only the auth repository.
      this.analyticsTrackerProvider = new AuthProvider(coreComponentParam);
      // The auth repository needs both auth services, the profile service and cache, token
      // storage, the error mapper, preferences, the state source and the tracker, so all of these
      // are assigned above.
      this.authRepositoryProvider = dagger.internal.DoubleCheck.provider(AuthRepositoryFactory.create(apiAuthProvider, apiAuthNewProvider, apiProfileProvider, userProfileCacheProvider, tokenStorageProvider, errorMapperProvider, sharedPreferencesProvider, stateSourceProvider, analyticsTrackerProvider));
      this.apiCommonDataProvider = dagger.internal.DoubleCheck.provider(ApiCommonDataFactory.create(networkModuleParam, retrofitProvider));
      // The QR code cache is shared by the profile and gift-card repositories.
      this.qrCodeCacheProvider = dagger.internal.DoubleCheck.provider(QrCodeCacheFactory.create());
      this.shopRepositoryProvider = dagger.internal.DoubleCheck.provider(ShopRepositoryFactory.create(apiCommonDataProvider, errorMapperProvider, sharedPreferencesProvider, moshiProvider));
      this.apiBasketProvider = dagger.internal.DoubleCheck.provider(ApiBasketFactory.create(networkModuleParam, retrofitProvider));
      this.apiHistoryProvider = dagger.internal.DoubleCheck.provider(ApiHistoryFactory.create(networkModuleParam, retrofitProvider));
      this.apiOrderProvider = dagger.internal.DoubleCheck.provider(ApiOrderFactory.create(networkModuleParam, retrofitProvider));
      // The basket repository also takes the history and order services, so those two are created
      // just before it.
      this.basketRepositoryProvider = dagger.internal.DoubleCheck.provider(BasketRepositoryFactory.create(apiBasketProvider, apiHistoryProvider, apiOrderProvider, errorMapperProvider));
      // Depends on the shop and basket repositories, which must be assigned above; both are passed
      // as raw Provider.
      this.profileRepositoryProvider = dagger.internal.DoubleCheck.provider(ProfileRepositoryFactory.create(apiProfileProvider, apiCommonDataProvider, userProfileCacheProvider, qrCodeCacheProvider, errorMapperProvider, (Provider) shopRepositoryProvider, sharedPreferencesProvider, (Provider) basketRepositoryProvider, errorMapperProvider));
      this.contentRepositoryProvider = dagger.internal.DoubleCheck.provider(ContentRepositoryFactory.create(apiCommonDataProvider, errorMapperProvider));
      this.feedbackRepositoryProvider = dagger.internal.DoubleCheck.provider(FeedbackRepositoryFactory.create(apiCommonDataProvider, errorMapperProvider));
      // The badge repository, which serves ShopApi, combines the profile and common-data services.
      this.badgeRepositoryProvider = dagger.internal.DoubleCheck.provider(BadgeRepositoryFactory.create(apiProfileProvider, apiCommonDataProvider, errorMapperProvider));
      this.apiPaymentProvider = dagger.internal.DoubleCheck.provider(ApiPaymentFactory.create(networkModuleParam, retrofitProvider));
      // ApiSbp is built from Moshi, the debugging service, context and auth config rather than the
      // shared Retrofit.
      this.apiSbpProvider = dagger.internal.DoubleCheck.provider(ApiSbpFactory.create(networkModuleParam, moshiProvider, debuggingServiceProvider, contextProvider, authConfigProvider));
      this.paymentRepositoryProvider = dagger.internal.DoubleCheck.provider(PaymentRepositoryFactory.create(apiPaymentProvider, apiSbpProvider, errorMapperProvider));
      this.apiSsgProvider = dagger.internal.DoubleCheck.provider(ApiSsgFactory.create(networkModuleParam, retrofitProvider));
      this.ssgRepositoryProvider = dagger.internal.DoubleCheck.provider(SSGRepositoryFactory.create(apiSsgProvider, errorMapperProvider));
      this.apiDeliveryProvider = dagger.internal.DoubleCheck.provider(ApiDeliveryFactory.create(networkModuleParam, retrofitProvider));
      this.deliveryRepositoryProvider = dagger.internal.DoubleCheck.provider(DeliveryRepositoryFactory.create(apiDeliveryProvider, errorMapperProvider));
      // The history repository reuses the ApiHistory instance already given to the basket
      // repository.
      this.historyRepositoryProvider = dagger.internal.DoubleCheck.provider(HistoryRepositoryFactory.create(apiHistoryProvider, errorMapperProvider, sharedPreferencesProvider, moshiProvider));
      // The order repository likewise shares ApiOrder with the basket repository.
      this.orderRepositoryProvider = dagger.internal.DoubleCheck.provider(OrderRepositoryFactory.create(apiOrderProvider, errorMapperProvider));
      this.apiBeamProvider = dagger.internal.DoubleCheck.provider(ApiBeamFactory.create(networkModuleParam, retrofitProvider));
      this.beamRepositoryProvider = dagger.internal.DoubleCheck.provider(BeamRepositoryFactory.create(apiBeamProvider, errorMapperProvider));
      this.apiCatalogProvider = dagger.internal.DoubleCheck.provider(ApiCatalogFactory.create(networkModuleParam, retrofitProvider));
      this.categoriesCacheProvider = dagger.internal.DoubleCheck.provider(CategoriesCacheFactory.create());
      this.catalogRepositoryProvider = dagger.internal.DoubleCheck.provider(CatalogRepositoryFactory.create(apiCatalogProvider, categoriesCacheProvider, errorMapperProvider));
      this.apiFavoritesProvider = dagger.internal.DoubleCheck.provider(ApiFavoritesFactory.create(networkModuleParam, retrofitProvider));
      this.favoritesRepositoryProvider = dagger.internal.DoubleCheck.provider(FavoritesRepositoryFactory.create(apiFavoritesProvider, errorMapperProvider));
      this.apiOffersProvider = dagger.internal.DoubleCheck.provider(ApiOffersFactory.create(networkModuleParam, retrofitProvider));
      this.promotionsRepositoryProvider = dagger.internal.DoubleCheck.provider(PromotionsRepositoryFactory.create(apiOffersProvider, errorMapperProvider));
      // ApiYandexGeo is built outside the shared Retrofit, with its own user-agent and timeout
      // interceptor factories.
      this.apiYandexGeoProvider = dagger.internal.DoubleCheck.provider(ApiYandexGeoFactory.create(networkModuleParam, moshiProvider, UserAgentInterceptorFactory.create(), TimeoutInterceptorFactory.create(), debuggingServiceProvider, contextProvider, authConfigProvider));
      this.yandexGeoRepositoryProvider = dagger.internal.DoubleCheck.provider(YandexGeoRepositoryFactory.create(apiYandexGeoProvider, errorMapperProvider));
      // AccountRepositoryFactory builds the suggestions repository from the profile repository,
      // passed as a raw Provider. This line must stay below the profile repository line.
      this.suggestRepositoryProvider = dagger.internal.DoubleCheck.provider(AccountRepositoryFactory.create((Provider) profileRepositoryProvider));
      this.apiGiftCardProvider = dagger.internal.DoubleCheck.provider(ApiGiftCardFactory.create(networkModuleParam, retrofitProvider));
      // The gift-card repository reuses the QR code cache already given to the profile repository.
      this.giftCardRepositoryProvider = dagger.internal.DoubleCheck.provider(GiftCardRepositoryFactory.create(apiGiftCardProvider, qrCodeCacheProvider, errorMapperProvider));
    }

    /**
     * Adapts the core component to Provider. Each get() asks the core component again and passes
     * the result through dagger.internal.Preconditions.e. The adapter classes below follow the same pattern.
     */
    private static final class ContextProvider implements Provider<Context> {
      private final app.analytics.AppComponent coreComponent;

      ContextProvider(app.analytics.AppComponent coreComponent) {
        this.coreComponent = coreComponent;
      }

      @Override
      public Context get() {
        // checkNotNull throws NullPointerException when the core component returns null, so the
        // failure shows up while building whichever object first asked for a context.
        return dagger.internal.Preconditions.checkNotNull(coreComponent.getContext());
      }
    }

    /**
     * Its consumers include token storage, auth config, the token, pass-through and request-id
     * interceptors, the token authenticator and the auth, shop, profile and history repositories.
     */
    private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
      private final app.analytics.AppComponent coreComponent;

      SharedPreferencesProvider(app.analytics.AppComponent coreComponent) {
        this.coreComponent = coreComponent;
      }

      @Override
      public SharedPreferences get() {
        return dagger.internal.Preconditions.checkNotNull(coreComponent.getSharedPreferences());
      }
    }

    /**
     * The error mapper is the only consumer of this adapter.
     */
    private static final class SettingsProvider implements Provider<MessageDisplay> {
      private final app.analytics.AppComponent coreComponent;

      SettingsProvider(app.analytics.AppComponent coreComponent) {
        this.coreComponent = coreComponent;
      }

      @Override
      public MessageDisplay get() {
        return dagger.internal.Preconditions.checkNotNull(coreComponent.getMessageDisplay());
      }
    }

    /**
     * Supplies the core component's ErrorHandler, which is not the one getErrorHandler() returns;
     * only the error mapper reads it.
     */
    private static final class ResourceProvider implements Provider<ErrorHandler> {
      private final app.analytics.AppComponent coreComponent;

      ResourceProvider(app.analytics.AppComponent coreComponent) {
        this.coreComponent = coreComponent;
      }

      @Override
      public ErrorHandler get() {
        return dagger.internal.Preconditions.checkNotNull(coreComponent.getErrorHandler());
      }
    }

    private static final class ConfigProvider implements Provider<StateSource> {
      private final app.analytics.AppComponent coreComponent;

      ConfigProvider(app.analytics.AppComponent coreComponent) {
        this.coreComponent = coreComponent;
      }

      @Override
      public StateSource get() {
        return dagger.internal.Preconditions.checkNotNull(coreComponent.getStateSource());
      }
    }

    /**
     * Supplies the core component's coroutine scope typed as CoroutineScope.
     */
    private static final class ClientProvider implements Provider<CoroutineScope> {
      private final app.analytics.AppComponent coreComponent;

      ClientProvider(app.analytics.AppComponent coreComponent) {
        this.coreComponent = coreComponent;
      }

      @Override
      public CoroutineScope get() {
        // A null scope throws NullPointerException here, while the promo dialog or helper
        // repository is being built.
        return dagger.internal.Preconditions.checkNotNull(coreComponent.getCoroutineScope());
      }
    }

    private static final class AuthProvider implements Provider<AnalyticsTracker> {
      private final app.analytics.AppComponent coreComponent;

      AuthProvider(app.analytics.AppComponent coreComponent) {
        this.coreComponent = coreComponent;
      }

      @Override
      public AnalyticsTracker get() {
        // A null tracker throws NullPointerException here, while the auth repository is being
        // built.
        return dagger.internal.Preconditions.checkNotNull(coreComponent.getAnalyticsTracker());
      }
    }
  }
}
