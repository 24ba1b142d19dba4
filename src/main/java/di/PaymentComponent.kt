/*
 * Builds the two payment view models: RepositoryProvider comes in as the component dependency,
 * while the main tools and the actions are bound as instances, and PaymentModule turns the main
 * tools and the repository contracts into the concrete types the view models need.
 */
package di

import android.app.Application
import app.analytics.AnalyticsComponent
import app.analytics.AppComponent
import app.repository.RepositoryProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import navigation.FragmentNavigation
import payments.presentation.paymentmethodbottomsheet.PaymentMethodViewModel
import payments.presentation.profilepaymentmethod.ProfilePaymentMethodViewModel
import ru.renrevo.data.repository.HelperRepository
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.data.repository.ProfileRepository

/** The payment sheets' graph: their view models over the repositories (with their ErrorHandler) and the main tools. */
@Component(dependencies = [RepositoryProvider::class], modules = [PaymentComponent.PaymentModule::class])
interface PaymentComponent {

    fun paymentMethodViewModel(): PaymentMethodViewModel

    fun profilePaymentMethodViewModel(): ProfilePaymentMethodViewModel

    @Component.Builder
    interface Builder {
        /**
         * Sets the required RepositoryProvider dependency; the other two setters bind their
         * objects directly into the graph, which is how PaymentModule can take AppComponent as a
         * parameter.
         */
        fun authFeature(authFeature: RepositoryProvider): Builder

        @BindsInstance
        fun profileFeature(profileFeature: AppComponent): Builder

        @BindsInstance
        fun cartFeature(cartFeature: AnalyticsComponent): Builder

        fun build(): PaymentComponent
    }

    /** The repositories' implementations behind the contracts the network graph hands out. */
    @Module
    class PaymentModule {
        @Provides fun application(tools: AppComponent): Application = tools.getApplication()
        @Provides fun fragmentNavigation(tools: AppComponent): FragmentNavigation = tools.getActivityTracker()
        /**
         * These three casts assume the provider hands out these exact repository classes; any
         * other implementation throws ClassCastException when a view model is built.
         */
        @Provides fun paymentRepository(repositories: RepositoryProvider): PaymentRepository = repositories.getPaymentApi() as PaymentRepository
        @Provides fun profileRepository(repositories: RepositoryProvider): ProfileRepository = repositories.getUserApi() as ProfileRepository
        @Provides fun helperRepository(repositories: RepositoryProvider): HelperRepository = repositories.getAppCache() as HelperRepository
    }
}
