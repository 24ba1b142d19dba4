/*
 * Declares the application's Dagger component and how it is built. The builder takes an
 * app.analytics.AppComponent as a bound instance, plus ToolsComponent and AnalyticsComponent as
 * component dependencies. MainToolsModule then turns the getters of that bound instance into plain
 * bindings, so classes in the graph inject Context, SharedPreferences, CoroutineScope and the like
 * instead of the tools object. All modules listed on the component are merged into one graph, so
 * Dagger reports a missing or duplicated binding anywhere among them when it processes this
 * interface, not at run time.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsTracker
import app.analytics.MessageDisplay
import app.analytics.StateSource
import app.api.DeepLinkSubjects
import app.di.subcomponents.ChangeProtectCodeFragmentSubcomponent
import app.di.subcomponents.ConfirmDialogFragmentSubcomponent
import app.di.subcomponents.OrderPayStatusBottomSheetSubcomponent
import app.di.subcomponents.ShopsFilterFragmentSubcomponent
import app.di.subcomponents.ShopsFragmentSubcomponent
import app.di.subcomponents.DatePickerFragmentSubcomponent
import app.di.subcomponents.NearestStoreChangesBottomSheetSubcomponent
import app.di.subcomponents.OrderStatusInfoBottomSheetSubcomponent
import app.di.subcomponents.PaymentCheckOrderBottomSheetSubcomponent
import app.di.subcomponents.WelcomeActivitySubcomponent
import app.di.subcomponents.ShopRemainsAllFragmentSubcomponent
import app.di.subcomponents.ShopRemainsAllMapFragmentSubcomponent
import app.di.subcomponents.ScanCardActivitySubcomponent
import app.di.subcomponents.MyCardsFragmentSubcomponent
import app.di.subcomponents.ScanBarcodeActivitySubcomponent
import app.di.subcomponents.CheckoutFragmentSubcomponent
import app.di.subcomponents.DeleteAccountBottomSheetSubcomponent
import app.di.subcomponents.SelectAddressMapActivitySubcomponent
import app.di.subcomponents.DeliveryAlcoWarningBottomSheetSubcomponent
import app.di.subcomponents.MyAddressListFragmentSubcomponent
import app.di.subcomponents.ScanBadgeActivitySubcomponent
import app.di.subcomponents.OrderDetailsFragmentSubcomponent
import app.di.subcomponents.OrderPlacedBottomSheetSubcomponent
import app.di.subcomponents.OrderLogFragmentSubcomponent
import app.di.subcomponents.SettingsFragmentSubcomponent
import app.di.subcomponents.SetLimitActivitySubcomponent
import app.di.subcomponents.NotificationSettingsFragmentSubcomponent
import app.di.subcomponents.SettingsEmailBottomSheetSubcomponent
import app.di.subcomponents.SelectedRegionsFragmentSubcomponent
import app.di.subcomponents.SignUpDataFragmentSubcomponent
import app.di.subcomponents.TransferActivitySubcomponent
import app.di.subcomponents.DatePickerBottomSheetSubcomponent
import app.di.subcomponents.NotificationServiceSubcomponent
import app.di.subcomponents.SpeechActivitySubcomponent
import app.di.subcomponents.SelectableFilterFragmentSubcomponent
import app.di.subcomponents.SelectionDialogFragmentSubcomponent
import app.di.subcomponents.SelectRegionBottomSheetSubcomponent
import app.di.subcomponents.PaymentBindDeleteBottomSheetSubcomponent
import app.di.subcomponents.ContactMeBottomSheetSubcomponent
import app.di.subcomponents.CommentEditBottomSheetSubcomponent
import app.di.subcomponents.DeleteCardBottomSheetSubcomponent
import app.di.subcomponents.ConfirmPromoCodeBottomSheetSubcomponent
import app.di.subcomponents.PackingInfoBottomSheetSubcomponent
import app.di2.ToolsComponent
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.renrevo.app.App
import ru.renrevo.data.repository.PaymentRepository

/**
 * The program's graph: the injectors of activities, fragments and services, and the view models,
 * over the main tools, the repositories (tools) and the feature actions. Each checked-in injector of
 * app.di.subcomponents joins through its Bind module once its screen is in the build.
 */
@Singleton
@Component(
    dependencies = [ToolsComponent::class, AnalyticsComponent::class],
    modules = [AndroidSupportInjectionModule::class, ViewModelModule::class, AppComponent.MainToolsModule::class,
        ConfirmDialogFragmentSubcomponent.Bind::class, DatePickerFragmentSubcomponent.Bind::class,
        OrderStatusInfoBottomSheetSubcomponent.Bind::class, InjectorsModule::class,
        PaymentCheckOrderBottomSheetSubcomponent.Bind::class, WelcomeActivitySubcomponent.Bind::class,
        NearestStoreChangesBottomSheetSubcomponent.Bind::class, ChangeProtectCodeFragmentSubcomponent.Bind::class,
        OrderPayStatusBottomSheetSubcomponent.Bind::class, ShopsFragmentSubcomponent.Bind::class,
        ShopsFilterFragmentSubcomponent.Bind::class, PackingInfoBottomSheetSubcomponent.Bind::class,
        ConfirmPromoCodeBottomSheetSubcomponent.Bind::class, DeleteCardBottomSheetSubcomponent.Bind::class,
        CommentEditBottomSheetSubcomponent.Bind::class, ContactMeBottomSheetSubcomponent.Bind::class,
        PaymentBindDeleteBottomSheetSubcomponent.Bind::class, SelectRegionBottomSheetSubcomponent.Bind::class,
        ShopRemainsAllFragmentSubcomponent.Bind::class, ShopRemainsAllMapFragmentSubcomponent.Bind::class,
        ScanCardActivitySubcomponent.Bind::class, MyCardsFragmentSubcomponent.Bind::class,
        ScanBarcodeActivitySubcomponent.Bind::class, CheckoutFragmentSubcomponent.Bind::class,
        DeleteAccountBottomSheetSubcomponent.Bind::class, SelectAddressMapActivitySubcomponent.Bind::class,
        DeliveryAlcoWarningBottomSheetSubcomponent.Bind::class, MyAddressListFragmentSubcomponent.Bind::class,
        ScanBadgeActivitySubcomponent.Bind::class, OrderDetailsFragmentSubcomponent.Bind::class,
        OrderPlacedBottomSheetSubcomponent.Bind::class, OrderLogFragmentSubcomponent.Bind::class,
        SettingsFragmentSubcomponent.Bind::class, SetLimitActivitySubcomponent.Bind::class,
        NotificationSettingsFragmentSubcomponent.Bind::class, SettingsEmailBottomSheetSubcomponent.Bind::class,
        SelectedRegionsFragmentSubcomponent.Bind::class, SignUpDataFragmentSubcomponent.Bind::class,
        TransferActivitySubcomponent.Bind::class, DatePickerBottomSheetSubcomponent.Bind::class,
        NotificationServiceSubcomponent.Bind::class, ScreensModule::class, SpeechActivitySubcomponent.Bind::class,
        SelectableFilterFragmentSubcomponent.Bind::class, SelectionDialogFragmentSubcomponent.Bind::class]
)
interface AppComponent : AndroidInjector<App> {

    // Every setter must be called before build: Dagger's generated build throws an
    // IllegalStateException when a component dependency or a @BindsInstance value is left unset.
    @Component.Builder
    interface Builder {
        /**
         * The parameter's type has the same simple name as this interface, so it is written fully
         * qualified here and in MainToolsModule. Inside package app.di, the bare name AppComponent
         * means this component.
         */
        @BindsInstance
        fun appComponent(appComponent: app.analytics.AppComponent): Builder
        /**
         * A component dependency exposes its provision methods as bindings. The dependency
         * instance itself can also be injected, which is how paymentRepository below receives it.
         */
        fun toolsComponent(toolsComponent: ToolsComponent): Builder
        /**
         * AnalyticsComponent adds bindings only through its provision methods; nothing in this
         * file reads the instance directly.
         */
        fun analyticsComponent(analyticsComponent: AnalyticsComponent): Builder
        fun build(): AppComponent
    }

    /** The main tools, but their ErrorHandler: the graph's ErrorHandler is the tools' error mapper. */
    @Module
    class MainToolsModule {
        /**
         * None of these providers has a scope, so Dagger calls the getter again at every injection
         * point, and whether the same object comes back is up to the getter. Application and
         * Context are separate keys, so a request for Context never falls back to the Application
         * binding.
         */
        @Provides fun application(tools: app.analytics.AppComponent): Application = tools.getApplication()
        @Provides fun context(tools: app.analytics.AppComponent): Context = tools.getContext()
        @Provides fun preferences(tools: app.analytics.AppComponent): SharedPreferences = tools.getSharedPreferences()
        /**
         * Every injected CoroutineScope is the tools' scope. Coroutines launched on it are
         * therefore not cancelled along with a screen; they live as long as that scope.
         */
        @Provides fun scope(tools: app.analytics.AppComponent): CoroutineScope = tools.getCoroutineScope()
        @Provides fun analyticsTracker(tools: app.analytics.AppComponent): AnalyticsTracker = tools.getAnalyticsTracker()
        /**
         * The StateSource bound here is whatever the getter returns; this module does not choose
         * the implementation.
         */
        @Provides fun stateSource(tools: app.analytics.AppComponent): StateSource = tools.getStateSource()
        /**
         * The same holds for MessageDisplay: the getter, not this module, decides which display is
         * used.
         */
        @Provides fun messageDisplay(tools: app.analytics.AppComponent): MessageDisplay = tools.getMessageDisplay()
        /**
         * The DeepLinkSubjects binding comes from a getter named getNavigator, so injection sites
         * ask for DeepLinkSubjects, not for a navigator type.
         */
        @Provides fun navigator(tools: app.analytics.AppComponent): DeepLinkSubjects = tools.getNavigator()
        /** The payment contract's implementation, for the view models that take it by its own name. */
        @Provides fun paymentRepository(repositories: ToolsComponent): PaymentRepository = repositories.getPaymentApi() as PaymentRepository
    }
}
