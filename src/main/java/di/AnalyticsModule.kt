package di

import app.analytics.AnalyticsComponent
import actions.ShowPromotionsBottomSheetAction
import dagger.Binds
import dagger.Component
import dagger.Module
import javax.inject.Singleton
import promo.PromoDialogFactory

/** The actions that screens of one feature call to open another (AnalyticsComponent). */
@Module
abstract class AnalyticsModule {

    @Binds
    abstract fun catalog(factory: PromoDialogFactory): ShowPromotionsBottomSheetAction

    @Singleton
    @Component(modules = [AnalyticsModule::class])
    interface ActionsComponent : AnalyticsComponent

    object Initializer {
        fun provideAnalyticsComponent(): AnalyticsComponent = DaggerAnalyticsModule_ActionsComponent.create()
    }
}
