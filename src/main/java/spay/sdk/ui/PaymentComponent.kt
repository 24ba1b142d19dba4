/*
 * Builds, once at construction, the object graph behind the payment screens: storage, the HTTP
 * client chain, network service, client, data source, store and reducer, then use case factories
 * and finally view model factories. Instances meant to be shared are wrapped with
 * DoubleCheck.provider, so the first get() creates the instance and later calls return that same
 * one for the life of this component; the other factories are stored bare. Later factories receive
 * earlier fields directly, so the statements in init follow dependency order. The view model
 * factories are collected into multibindingMap, keyed by view model class, and handed to one
 * cached ViewModelFactoryProvider. buildScreen separately assembles an SPayAuthInteractor by hand
 * from the same cached instances.
 */
package spay.sdk.ui

import dagger.internal.DoubleCheck
import dagger.internal.MapProviderFactory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Wires the payment flow: shared providers, use case factories and the view model factories
 * exposed through [multibindingMap].
 */
internal class PaymentComponent(
    @JvmField val appModule: SdkComponent,
    authInteractorModule: AuthInteractorModule,
    repositoryModule: RepositoryModuleBase,
    uiModule: UiModule,
    localDataModule: LocalDataModule,
    stateModule: StateModule,
    sPayClientModule: SPayClientModule,
    networkServiceModule: NetworkServiceModule,
    paymentStateModule: PaymentStateModule,
    httpClientModule: HttpClientModule,
    seamlessAuthModule: SeamlessAuthModule,
) : SPayComponent {
    /**
     * Cached by DoubleCheck in init; buildScreen casts its value to SPayStorage, so every consumer
     * of this provider shares one storage instance.
     */
    @JvmField val featureProvider: Provider<*>
    /**
     * Feeds the HTTP client builder and is also handed directly to MainViewModelFactory and
     * AuthViewModelFactory, so those two get the same factory object as the network stack.
     */
    @JvmField val cookieManager: CookieManagerFactory
    /**
     * Caches what HttpClientFactory builds from the shared client builder; the network service and
     * several view model factories read it.
     */
    @JvmField val repositoryProvider: Provider<*>
    @JvmField val sessionProvider: Provider<*>
    @JvmField val sPayClientProvider: Provider<*>
    @JvmField val dataSourceFactory: DataSourceSettingsFactory
    @JvmField val dataStoreProvider: Provider<*>
    /**
     * Not wrapped in DoubleCheck, so any caching is up to ProviderSource; SPayScreenProvider casts
     * its get() result to SPayRepository, and most use case factories below read it.
     */
    @JvmField val featureStore: ProviderSource
    /**
     * Caches the SPaySdkReducerFactory product, which SPayScreenProvider casts to SPaySdkReducer;
     * it is passed to many of the factories below, so they all share one reducer.
     */
    @JvmField val configProvider: Provider<*>
    /**
     * A SessionUseCaseFactory, distinct from appModule.dataContractProvider; MainViewModelFactory
     * receives both, the app one first and this one second.
     */
    @JvmField val dataContractProvider: SessionUseCaseFactory
    @JvmField val orderScreenViewModelFactory: OrderScreenUseCaseFactory
    @JvmField val cardListUseCaseFactory: CardListUseCaseFactory
    @JvmField val paymentPlanUseCaseFactory: PaymentPlanUseCaseFactory
    @JvmField val fingerprintViewModelFactory: FingerprintUseCaseFactory
    @JvmField val merchantUseCaseFactory: MerchantUseCaseFactory
    @JvmField val dataContractUseCaseFactory: DataContractUseCaseFactory
    @JvmField val paymentViewModelFactory: PaymentUseCaseFactory
    @JvmField val paymentStatusUseCaseFactory: PaymentStatusUseCaseFactory
    @JvmField val orderUseCaseFactory: OrderUseCaseFactory
    @JvmField val featureFlagUseCaseFactory: FeatureFlagUseCaseFactory
    @JvmField val tokenUseCaseProvider: Provider<*>
    @JvmField val paymentFlowUseCaseFactory: PaymentFlowUseCaseFactory
    @JvmField val stateObserverProvider: Provider<*>
    @JvmField val spayScreenProvider: SPayScreenProvider
    @JvmField val repositoryUseCaseFactory: RepositoryUseCaseFactory
    @JvmField val reducerUseCaseFactory: ReducerUseCaseFactory
    @JvmField val seamlessAuthFeatureProvider: Provider<*>
    @JvmField val connectionUseCaseFactory: ConnectionUseCaseFactory
    @JvmField val screenStateUseCaseFactory: ScreenStateUseCaseFactory
    @JvmField val navigationUseCaseFactory: NavigationUseCaseFactory
    @JvmField val localSettingsFactory: LocalSettingsFactory
    @JvmField val mainViewModelFactory: MainViewModelFactory
    @JvmField val cardsViewModelFactory: CardsViewModelFactory
    @JvmField val clientUseCaseFactory: ClientUseCaseFactory
    @JvmField val confirmCodeViewModelFactory: ConfirmCodeViewModelFactory
    @JvmField val smsCodeViewModelFactory: SmsCodeViewModelFactory
    @JvmField val paymentStateProvider: Provider<*>
    @JvmField val paymentMethodViewModelFactory: PaymentMethodViewModelFactory
    @JvmField val bnplViewModelFactory: BnplViewModelFactory
    @JvmField val orderViewModelFactory: OrderViewModelFactory
    @JvmField val cardDetailsViewModelFactory: CardDetailsViewModelFactory
    @JvmField val profileViewModelFactory: ProfileViewModelFactory
    @JvmField val loyaltyViewModelFactory: LoyaltyViewModelFactory
    @JvmField val webViewViewModelFactory: WebViewViewModelFactory
    @JvmField val partsPaymentViewModelFactory: PartsPaymentViewModelFactory
    @JvmField val preferencesFactory: PreferencesFactory
    @JvmField val settingsViewModelFactory: SettingsViewModelFactory
    @JvmField val textProviderFactory: TextProviderFactory
    @JvmField val errorViewModelFactory: ErrorViewModelFactory
    @JvmField val authInteractorFactory: SPayAuthInteractorFactory
    @JvmField val cardsUseCaseFactory: CardsUseCaseFactory
    @JvmField val paymentResultUseCaseFactory: PaymentResultUseCaseFactory
    @JvmField val authUseCaseFactory: AuthUseCaseFactory
    @JvmField val logoutUseCaseFactory: LogoutUseCaseFactory
    @JvmField val profileUseCaseFactory: ProfileUseCaseFactory
    @JvmField val authViewModelFactory: AuthViewModelFactory
    @JvmField val bonusUseCaseFactory: BonusUseCaseFactory
    @JvmField val balanceUseCaseFactory: BalanceUseCaseFactory
    @JvmField val bonusViewModelFactory: BonusViewModelFactory
    @JvmField val historyUseCaseFactory: HistoryUseCaseFactory
    @JvmField val historyViewModelFactory: HistoryViewModelFactory
    @JvmField val successViewModelFactory: SuccessViewModelFactory
    @JvmField val loginViewModelFactory: LoginViewModelFactory
    @JvmField val loginMethodViewModelFactory: LoginMethodViewModelFactory
    @JvmField val phoneLoginViewModelFactory: PhoneLoginViewModelFactory
    @JvmField val passwordViewModelFactory: PasswordViewModelFactory
    @JvmField val biometryViewModelFactory: BiometryViewModelFactory
    @JvmField val quickPaymentViewModelFactory: QuickPaymentViewModelFactory
    @JvmField val checkoutViewModelFactory: CheckoutViewModelFactory
    @JvmField val confirmPaymentViewModelFactory: ConfirmPaymentViewModelFactory
    @JvmField val limitsViewModelFactory: LimitsViewModelFactory
    @JvmField val browserViewModelFactory: BrowserViewModelFactory
    @JvmField val infoViewModelFactory: InfoViewModelFactory
    @JvmField val helpViewModelFactory: HelpViewModelFactory
    @JvmField val notificationsViewModelFactory: NotificationsViewModelFactory
    /**
     * Its get() yields a map from view model class to provider, which sdkProvider reads; a lookup
     * for a class not put here finds no entry.
     */
    @JvmField val multibindingMap: MapProviderFactory<Class<*>, Any>
    /**
     * Cached, so one ViewModelFactoryProvider is created per component and shared by every caller.
     */
    @JvmField val sdkProvider: Provider<*>

    /**
     * Kotlin rejects reading a val before it is assigned in init, so the steps below must keep
     * dependency order: each factory is built only after every field it takes has been set.
     */
    init {
        // Storage comes first because the reducer, token, payment state and many view model
        // factories take featureProvider.
        featureProvider = DoubleCheck.provider(SPayStorageFactory(repositoryModule))
        cookieManager = CookieManagerFactory(localDataModule, appModule.contextFactory)
        // One cached builder, configured from httpClientModule, cookieManager and the app
        // environment, is shared by HttpClientFactory; no field keeps it, so nothing else reaches
        // it.
        val httpClientBuilderProvider = DoubleCheck.provider(
            HttpClientBuilderFactory(httpClientModule, cookieManager, appModule.environmentFactory)
        )
        // Network chain: HttpClientFactory, then NetworkServiceFactory, then SPayClientFactory,
        // each consuming the previous cached provider, so all network consumers share one instance
        // at each level.
        repositoryProvider = DoubleCheck.provider(
            HttpClientFactory(httpClientModule, httpClientBuilderProvider, appModule.networkSettingsProvider)
        )
        sessionProvider = DoubleCheck.provider(NetworkServiceFactory(networkServiceModule, repositoryProvider))
        sPayClientProvider = DoubleCheck.provider(
            SPayClientFactory(
                sPayClientModule,
                sessionProvider,
                appModule.endpointProvider,
                appModule.featuresHandlerProvider
            )
        )
        // Not cached; SPayDataSourceFactory and BonusViewModelFactory read settings through it.
        dataSourceFactory = DataSourceSettingsFactory(localDataModule)
        // Cached data source built on the client chain; buildScreen casts it to SPayDataSource and
        // passes it to a new SPayRepositoryImpl.
        dataStoreProvider = DoubleCheck.provider(
            SPayDataSourceFactory(
                repositoryModule,
                appModule.contextFactory,
                sPayClientProvider,
                dataSourceFactory,
                appModule.featuresHandlerProvider
            )
        )
        // Takes the cached data source plus the app-level contract, features handler, metrics and
        // dispatchers.
        featureStore = ProviderSource(
            repositoryModule,
            dataStoreProvider,
            appModule.dataContractProvider,
            appModule.featuresHandlerProvider,
            appModule.metricFacadeFactory,
            appModule.dispatchersFactory
        )
        // Cached so that the state observer, the screen provider and the view models share one
        // reducer.
        configProvider = DoubleCheck.provider(
            SPaySdkReducerFactory(
                repositoryModule,
                featureProvider,
                appModule.dataContractProvider,
                appModule.metricFacadeFactory
            )
        )
        // Combines the store, environment, reducer and the cached HTTP client product;
        // ConnectionUseCaseFactory below takes the same set minus appModule.dataContractProvider.
        dataContractProvider = SessionUseCaseFactory(
            repositoryModule,
            featureStore,
            appModule.environmentFactory,
            configProvider,
            appModule.dataContractProvider,
            appModule.featuresHandlerProvider,
            repositoryProvider
        )
        // Local mapper factory shared by OrderScreenUseCaseFactory and PaymentPlanUseCaseFactory
        // only; no field keeps it.
        val responseMapperFactory = ResponseMapperFactory(repositoryModule)
        orderScreenViewModelFactory = OrderScreenUseCaseFactory(
            repositoryModule,
            featureStore,
            configProvider,
            responseMapperFactory,
            appModule.featuresHandlerProvider
        )
        cardListUseCaseFactory = CardListUseCaseFactory(
            repositoryModule,
            featureStore,
            configProvider,
            appModule.featuresHandlerProvider
        )
        paymentPlanUseCaseFactory = PaymentPlanUseCaseFactory(
            repositoryModule,
            featureStore,
            configProvider,
            appModule.dataContractProvider,
            featureProvider,
            appModule.featuresHandlerProvider,
            responseMapperFactory
        )
        // Stored as fingerprintViewModelFactory but it is a FingerprintUseCaseFactory; only
        // MainViewModelFactory consumes it.
        fingerprintViewModelFactory = FingerprintUseCaseFactory(
            repositoryModule,
            appModule.deviceInfoFactory,
            featureProvider,
            configProvider,
            appModule.metricFacadeFactory
        )
        merchantUseCaseFactory = MerchantUseCaseFactory(
            repositoryModule,
            appModule.deviceInfoFactory,
            appModule.dataContractProvider
        )
        dataContractUseCaseFactory = DataContractUseCaseFactory(repositoryModule, appModule.dataContractProvider)
        // The payment, payment status, order and feature flag factories must exist before
        // PaymentFlowUseCaseFactory, which wraps all four; PaymentResultUseCaseFactory reuses
        // paymentViewModelFactory as well.
        paymentViewModelFactory = PaymentUseCaseFactory(repositoryModule, featureStore, appModule.dataContractProvider)
        paymentStatusUseCaseFactory = PaymentStatusUseCaseFactory(
            repositoryModule,
            featureStore,
            appModule.dataContractProvider
        )
        orderUseCaseFactory = OrderUseCaseFactory(featureStore, appModule.dataContractProvider)
        featureFlagUseCaseFactory = FeatureFlagUseCaseFactory(
            featureStore,
            configProvider,
            appModule.featuresHandlerProvider
        )
        // Cached token use case shared by the payment flow, payment method, quick payment,
        // checkout and confirm payment factories.
        tokenUseCaseProvider = DoubleCheck.provider(
            TokenUseCaseFactory(
                repositoryModule,
                appModule.featuresHandlerProvider,
                appModule.dataContractProvider,
                featureProvider,
                appModule.resourcesProvider
            )
        )
        // Wraps the four payment-related factories above together with the token provider, storage
        // and resources.
        paymentFlowUseCaseFactory = PaymentFlowUseCaseFactory(
            paymentViewModelFactory,
            paymentStatusUseCaseFactory,
            orderUseCaseFactory,
            featureFlagUseCaseFactory,
            appModule.dataContractProvider,
            featureProvider,
            tokenUseCaseProvider,
            appModule.resourcesProvider
        )
        // Cached state observer built on the reducer; MainViewModelFactory and AuthUseCaseFactory
        // read it.
        stateObserverProvider = DoubleCheck.provider(StateObserverFactory(stateModule, configProvider))
        // Its get() builds a new ResultCallback from the store, reducer, auth and set-cookie
        // handlers on each call; only MainViewModelFactory receives it here.
        spayScreenProvider = SPayScreenProvider(
            repositoryModule,
            featureStore,
            configProvider,
            appModule.authHandlerProvider,
            appModule.setCookieHandlerProvider
        )
        repositoryUseCaseFactory = RepositoryUseCaseFactory(featureStore)
        reducerUseCaseFactory = ReducerUseCaseFactory(repositoryModule, configProvider)
        // Cached, so buildScreen, SPayAuthInteractorFactory and MainViewModelFactory share one
        // seamless auth feature.
        seamlessAuthFeatureProvider = DoubleCheck.provider(
            SeamlessAuthFeatureFactory(seamlessAuthModule, appModule.contextFactory)
        )
        connectionUseCaseFactory = ConnectionUseCaseFactory(
            repositoryModule,
            featureStore,
            appModule.environmentFactory,
            configProvider,
            appModule.featuresHandlerProvider,
            repositoryProvider
        )
        screenStateUseCaseFactory = ScreenStateUseCaseFactory(repositoryModule, featureStore, configProvider)
        navigationUseCaseFactory = NavigationUseCaseFactory(repositoryModule, featureStore, configProvider)
        // Local settings go to MainViewModelFactory and AuthViewModelFactory.
        localSettingsFactory = LocalSettingsFactory(localDataModule, appModule.contextFactory)
        // Takes the widest set of dependencies in this component, so every factory it lists must
        // already be assigned above; it is keyed to MainViewModel in the map below.
        mainViewModelFactory = MainViewModelFactory(
            featureProvider,
            appModule.dataContractProvider,
            dataContractProvider,
            orderScreenViewModelFactory,
            cardListUseCaseFactory,
            paymentPlanUseCaseFactory,
            fingerprintViewModelFactory,
            merchantUseCaseFactory,
            dataContractUseCaseFactory,
            paymentFlowUseCaseFactory,
            appModule.featuresHandlerProvider,
            stateObserverProvider,
            configProvider,
            spayScreenProvider,
            appModule.authHandlerProvider,
            repositoryUseCaseFactory,
            repositoryProvider,
            cookieManager,
            appModule.metricFacadeFactory,
            sessionProvider,
            sPayClientProvider,
            reducerUseCaseFactory,
            appModule.resourcesProvider,
            seamlessAuthFeatureProvider,
            connectionUseCaseFactory,
            screenStateUseCaseFactory,
            navigationUseCaseFactory,
            appModule.uiSettingsProvider,
            localSettingsFactory
        )
        cardsViewModelFactory = CardsViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider
        )
        // Client use case over the cached client provider; shared by the confirm code and SMS code
        // factories.
        clientUseCaseFactory = ClientUseCaseFactory(sPayClientProvider, appModule.dataContractProvider)
        confirmCodeViewModelFactory = ConfirmCodeViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            featureProvider,
            configProvider,
            appModule.featuresHandlerProvider,
            clientUseCaseFactory
        )
        smsCodeViewModelFactory = SmsCodeViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            featureProvider,
            configProvider,
            appModule.featuresHandlerProvider,
            appModule.authHandlerProvider,
            clientUseCaseFactory
        )
        // Cached payment state read by PaymentMethodViewModelFactory and
        // PaymentResultUseCaseFactory.
        paymentStateProvider = DoubleCheck.provider(
            PaymentStateFactory(paymentStateModule, featureProvider, appModule.featuresHandlerProvider)
        )
        paymentMethodViewModelFactory = PaymentMethodViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            appModule.featuresHandlerProvider,
            featureProvider,
            configProvider,
            appModule.authHandlerProvider,
            tokenUseCaseProvider,
            repositoryProvider,
            paymentStateProvider
        )
        bnplViewModelFactory = BnplViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            featureProvider,
            configProvider,
            appModule.featuresHandlerProvider
        )
        orderViewModelFactory = OrderViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            featureProvider,
            configProvider
        )
        cardDetailsViewModelFactory = CardDetailsViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider
        )
        profileViewModelFactory = ProfileViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider
        )
        loyaltyViewModelFactory = LoyaltyViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider
        )
        webViewViewModelFactory = WebViewViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            repositoryProvider
        )
        partsPaymentViewModelFactory = PartsPaymentViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            featureProvider,
            configProvider,
            appModule.featuresHandlerProvider
        )
        preferencesFactory = PreferencesFactory(localDataModule, appModule.contextFactory)
        settingsViewModelFactory = SettingsViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider,
            preferencesFactory
        )
        // Text provider used only by ErrorViewModelFactory.
        textProviderFactory = TextProviderFactory(appModule.dataContractProvider)
        errorViewModelFactory = ErrorViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            textProviderFactory,
            configProvider
        )
        // Taken by the auth, login, login method, phone login, password, biometry, quick payment
        // and checkout view model factories, while buildScreen constructs its own
        // SPayAuthInteractor instead.
        authInteractorFactory = SPayAuthInteractorFactory(
            authInteractorModule,
            appModule.dataContractProvider,
            featureProvider,
            appModule.featuresHandlerProvider,
            appModule.authHandlerProvider,
            appModule.setCookieHandlerProvider,
            seamlessAuthFeatureProvider,
            appModule.metricFacadeFactory,
            featureStore
        )
        // Feeds only PaymentResultUseCaseFactory.
        cardsUseCaseFactory = CardsUseCaseFactory(featureStore)
        // Reuses paymentViewModelFactory, so the payment flow and the payment result share the
        // same PaymentUseCaseFactory object.
        paymentResultUseCaseFactory = PaymentResultUseCaseFactory(
            paymentViewModelFactory,
            configProvider,
            appModule.dataContractProvider,
            cardsUseCaseFactory,
            appModule.featuresHandlerProvider,
            paymentStateProvider,
            featureProvider
        )
        // The only consumer of appModule.authSettings in this component.
        authUseCaseFactory = AuthUseCaseFactory(
            appModule.dataContractProvider,
            appModule.metricFacadeFactory,
            stateObserverProvider,
            appModule.authHandlerProvider,
            configProvider,
            repositoryProvider,
            appModule.authSettings
        )
        logoutUseCaseFactory = LogoutUseCaseFactory(appModule.authHandlerProvider, appModule.metricFacadeFactory)
        profileUseCaseFactory = ProfileUseCaseFactory(featureStore, configProvider)
        // Gathers the auth interactor, payment result, auth, logout and profile use cases plus
        // cookie and local settings; it alone takes appModule.merchantSettings.
        authViewModelFactory = AuthViewModelFactory(
            featureProvider,
            appModule.dataContractProvider,
            configProvider,
            appModule.metricFacadeFactory,
            authInteractorFactory,
            appModule.authHandlerProvider,
            paymentResultUseCaseFactory,
            authUseCaseFactory,
            logoutUseCaseFactory,
            profileUseCaseFactory,
            cookieManager,
            localSettingsFactory,
            merchantUseCaseFactory,
            appModule.featuresHandlerProvider,
            appModule.resourcesProvider,
            repositoryProvider,
            appModule.merchantSettings
        )
        // The bonus, profile, screen state and balance use cases, together with dataSourceFactory,
        // all feed BonusViewModelFactory.
        bonusUseCaseFactory = BonusUseCaseFactory(featureStore, configProvider)
        balanceUseCaseFactory = BalanceUseCaseFactory(repositoryModule, featureStore, configProvider)
        bonusViewModelFactory = BonusViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider,
            bonusUseCaseFactory,
            profileUseCaseFactory,
            screenStateUseCaseFactory,
            balanceUseCaseFactory,
            dataSourceFactory
        )
        // Feeds HistoryViewModelFactory only.
        historyUseCaseFactory = HistoryUseCaseFactory(
            featureStore,
            featureProvider,
            configProvider,
            appModule.dataContractProvider
        )
        historyViewModelFactory = HistoryViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider,
            appModule.authHandlerProvider,
            historyUseCaseFactory,
            appModule.setCookieHandlerProvider,
            repositoryProvider
        )
        successViewModelFactory = SuccessViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider
        )
        loginViewModelFactory = LoginViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            authInteractorFactory,
            configProvider,
            featureProvider
        )
        loginMethodViewModelFactory = LoginMethodViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            authInteractorFactory,
            configProvider,
            featureProvider,
            appModule.featuresHandlerProvider,
            appModule.authHandlerProvider
        )
        phoneLoginViewModelFactory = PhoneLoginViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            authInteractorFactory,
            configProvider,
            featureProvider
        )
        passwordViewModelFactory = PasswordViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            authInteractorFactory,
            configProvider,
            featureProvider
        )
        biometryViewModelFactory = BiometryViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            authInteractorFactory,
            configProvider,
            featureProvider
        )
        quickPaymentViewModelFactory = QuickPaymentViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            authInteractorFactory,
            configProvider,
            featureProvider,
            tokenUseCaseProvider
        )
        checkoutViewModelFactory = CheckoutViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            authInteractorFactory,
            configProvider,
            featureProvider,
            tokenUseCaseProvider,
            repositoryProvider,
            appModule.featuresHandlerProvider
        )
        confirmPaymentViewModelFactory = ConfirmPaymentViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            tokenUseCaseProvider,
            appModule.featuresHandlerProvider,
            featureProvider,
            repositoryProvider
        )
        limitsViewModelFactory = LimitsViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider
        )
        browserViewModelFactory = BrowserViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            repositoryProvider
        )
        infoViewModelFactory = InfoViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider
        )
        helpViewModelFactory = HelpViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider
        )
        notificationsViewModelFactory = NotificationsViewModelFactory(
            appModule.metricFacadeFactory,
            appModule.dataContractProvider,
            configProvider,
            featureProvider,
            appModule.authHandlerProvider
        )
        // View model factories keyed by the view model class they create.
        multibindingMap = MapProviderFactory.builder<Class<*>, Any>(31)
            .put(MainViewModel::class.java, mainViewModelFactory)
            .put(CardsViewModel::class.java, cardsViewModelFactory)
            .put(ConfirmCodeViewModel::class.java, confirmCodeViewModelFactory)
            .put(SmsCodeViewModel::class.java, smsCodeViewModelFactory)
            .put(PaymentMethodViewModel::class.java, paymentMethodViewModelFactory)
            .put(BnplViewModel::class.java, bnplViewModelFactory)
            .put(OrderViewModel::class.java, orderViewModelFactory)
            .put(CardDetailsViewModel::class.java, cardDetailsViewModelFactory)
            .put(ProfileViewModel::class.java, profileViewModelFactory)
            .put(LoyaltyViewModel::class.java, loyaltyViewModelFactory)
            .put(WebViewViewModel::class.java, webViewViewModelFactory)
            .put(PartsPaymentViewModel::class.java, partsPaymentViewModelFactory)
            .put(SettingsViewModel::class.java, settingsViewModelFactory)
            .put(ErrorViewModel::class.java, errorViewModelFactory)
            .put(AuthViewModel::class.java, authViewModelFactory)
            .put(BonusViewModel::class.java, bonusViewModelFactory)
            .put(HistoryViewModel::class.java, historyViewModelFactory)
            .put(SuccessViewModel::class.java, successViewModelFactory)
            .put(LoginViewModel::class.java, loginViewModelFactory)
            .put(LoginMethodViewModel::class.java, loginMethodViewModelFactory)
            .put(PhoneLoginViewModel::class.java, phoneLoginViewModelFactory)
            .put(PasswordViewModel::class.java, passwordViewModelFactory)
            .put(BiometryViewModel::class.java, biometryViewModelFactory)
            .put(QuickPaymentViewModel::class.java, quickPaymentViewModelFactory)
            .put(CheckoutViewModel::class.java, checkoutViewModelFactory)
            .put(ConfirmPaymentViewModel::class.java, confirmPaymentViewModelFactory)
            .put(LimitsViewModel::class.java, limitsViewModelFactory)
            .put(BrowserViewModel::class.java, browserViewModelFactory)
            .put(InfoViewModel::class.java, infoViewModelFactory)
            .put(HelpViewModel::class.java, helpViewModelFactory)
            .put(NotificationsViewModel::class.java, notificationsViewModelFactory)
            .build()
        // Wrapped last because it needs the finished map.
        sdkProvider = DoubleCheck.provider(ViewModelFactoryProvider(multibindingMap))
    }

    /**
     * Assembles a new SPayAuthInteractor on each call without going through authInteractorFactory.
     * Cached instances (storage, seamless auth, data source) are shared with the rest of the
     * graph, while the repository and its error handlers are created anew per call. Each cast
     * throws ClassCastException if a provider yields another type.
     */
    override fun buildScreen(): SPayAuthInteractor {
        // dataContractProvider and featuresHandlerProvider are each read twice, once for the
        // interactor and once for the repository, and metricFacade() is called twice; whether both
        // reads return one object depends on how appModule supplies them.
        val dataContract = appModule.dataContractProvider.get() as SPayDataContract
        val sPayStorage = featureProvider.get() as SPayStorage
        val featuresHandler = appModule.featuresHandlerProvider.get() as FeaturesHandler
        val authHandler = appModule.authHandlerProvider.get() as AuthHandler
        val setCookieHandler = appModule.setCookieHandlerProvider.get() as SetCookieHandler
        val seamlessAuthFeature = seamlessAuthFeatureProvider.get() as SeamlessAuthFeature
        val metricFacade = appModule.metricFacade()
        val sPayDataSource = dataStoreProvider.get() as SPayDataSource
        val sPayDataContract = appModule.dataContractProvider.get() as SPayDataContract
        val repositoryFeaturesHandler = appModule.featuresHandlerProvider.get() as FeaturesHandler
        val repositoryMetricFacade = appModule.metricFacade()
        // Two distinct NetworkErrorHandlerImpl instances fill the fifth and sixth
        // SPayRepositoryImpl arguments, followed by an ApiResponseErrorHandlerImpl.
        val networkErrorHandler = Preconditions.checkNotNullFromProvides(NetworkErrorHandlerImpl())
        val networkErrorHandlerImpl = NetworkErrorHandlerImpl()
        val apiResponseErrorHandlerImpl = ApiResponseErrorHandlerImpl()
        // Built here directly rather than through featureStore, so the interactor gets its own
        // SPayRepositoryImpl over the shared cached data source.
        val sPayRepository = Preconditions.checkNotNullFromProvides(
            SPayRepositoryImpl(
                sPayDataSource,
                sPayDataContract,
                repositoryFeaturesHandler,
                repositoryMetricFacade,
                networkErrorHandler,
                networkErrorHandlerImpl,
                apiResponseErrorHandlerImpl
            )
        )
        return Preconditions.checkNotNullFromProvides(
            SPayAuthInteractor(
                dataContract,
                sPayStorage,
                featuresHandler,
                authHandler,
                setCookieHandler,
                seamlessAuthFeature,
                metricFacade,
                sPayRepository
            )
        )
    }
}
