/*
 * Builds the promotion dialog's view model: the builder takes the repository provider as a bound
 * instance and the main tools as the component dependency, and DialogModule reads the dialog
 * result listener off the repositories.
 */
package di

import app.analytics.AppComponent
import app.api.DialogResultListener
import app.repository.RepositoryProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import ru.renrevo.promotiondialog.PromotionsDialogViewModel

/** The promotion dialog's graph: its view model over the repositories and the main tools. */
@Component(dependencies = [AppComponent::class], modules = [ComponentFactory.DialogModule::class])
interface ComponentFactory {

    fun viewModel(): PromotionsDialogViewModel

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun repositoryProvider(repositoryProvider: RepositoryProvider): Builder

        fun mainToolsProvider(mainToolsProvider: AppComponent): Builder

        /**
         * Both setters are required: build fails if either was not called.
         */
        fun build(): ComponentFactory
    }

    @Module
    class DialogModule {
        /**
         * Unscoped, so each injection asks the provider again.
         */
        @Provides
        fun dialogResults(repositoryProvider: RepositoryProvider): DialogResultListener =
            repositoryProvider.getDialogResultListener()
    }

    companion object {
        fun builder(): Builder = DaggerComponentFactory.builder()
    }
}
