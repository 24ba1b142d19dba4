/*
 * Builds the actions graph: the two interface bindings hand out the given classes as their
 * contracts, the companion supplies a fresh PromoDialogFactory and the WelcomeActivity.Launcher
 * object, and Initializer creates the singleton-scoped component that exposes them as
 * AnalyticsComponent.
 */
package di

import app.analytics.AnalyticsComponent
import actions.ShowPromotionsBottomSheetAction
import app.navigation.PaymentMethodSheetFactory
import app.navigation.PaymentNavigator
import app.navigation.Router
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import navigation.ActiveOrdersNavigator
import notifications.InteractorModule
import promo.PromoDialogFactory
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.orders.feedback.FeedbackSheetFactory
import story.di.StoryModule

/**
 * The actions that screens of one feature call to open another (AnalyticsComponent); the profile's
 * notification screen and the stories viewer come from their features' own modules.
 */
@Module(includes = [InteractorModule::class, StoryModule::class])
abstract class AnalyticsModule {

    @Binds
    abstract fun checkout(factory: FeedbackSheetFactory): ActiveOrdersNavigator

    @Binds
    abstract fun payment(factory: PaymentMethodSheetFactory): PaymentNavigator

    companion object {
        @Provides
        fun catalog(): ShowPromotionsBottomSheetAction = PromoDialogFactory()

        /**
         * Router is always the single WelcomeActivity.Launcher object, not a new instance.
         */
        @Provides
        fun orders(): Router = WelcomeActivity.Launcher
    }

    @Singleton
    @Component(modules = [AnalyticsModule::class])
    interface ActionsComponent : AnalyticsComponent

    object Initializer {
        /**
         * Each call builds a separate graph, so singleton-scoped bindings are shared only within
         * the component returned here.
         */
        fun provideAnalyticsComponent(): AnalyticsComponent = DaggerAnalyticsModule_ActionsComponent.create()
    }
}
