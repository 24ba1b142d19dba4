/*
 * Wires a CurrentStoryFragment's dependencies from two inputs: a RepositoryProvider and an
 * AppComponent, and the builder needs both. At build time it sets up providers that pull
 * StoriesApi and ErrorHandler from the repository, and those feed a provider of
 * CurrentStoryViewModel.Factory. inject then gives the fragment the AppComponent's analytics
 * tracker as its view-model factory, plus a lazily created, memoised factory from that provider
 * chain. Both builder setters must be called before build.
 */
package story.di;

import app.analytics.AppComponent;

import javax.inject.Provider;

import app.repository.RepositoryProvider;
import app.analytics.ErrorHandler;

import ru.renrevo.features.story.CurrentStoryFragment;
import ru.renrevo.features.story.CurrentStoryInjector;
import ru.renrevo.features.story.CurrentStoryViewModel;
import ru.renrevo.features.story.CurrentStoryViewModelFactoryProvider;
import app.api.StoriesApi;

public final class StoryComponentFactory {

    public static StoryComponent.StoryComponentBuilder builder() {
        return new Builder();
    }

    private static final class Builder implements StoryComponent.StoryComponentBuilder {
        private RepositoryProvider appModule;

        private AppComponent storyModule;

        @Override
        public StoryComponent build() {
            // build throws IllegalStateException if withRepository or withMainTools was not called
            // first.
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, RepositoryProvider.class);
            dagger.internal.Preconditions.checkBuilderRequirement(storyModule, AppComponent.class);
            return new StoryComponentImpl(appModule, storyModule);
        }

        @Override
        public Builder withMainTools(AppComponent storyModule) {
            // A null argument is rejected here, when it is set, not later at build.
            this.storyModule = dagger.internal.Preconditions.checkNotNull(storyModule);
            return this;
        }

        @Override
        public Builder withRepository(RepositoryProvider appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }

    private static final class StoryComponentImpl implements StoryComponent {
        private final AppComponent storyModule;

        private final StoryComponentImpl self = this;

        private Provider<StoriesApi> viewModelProvider;

        private Provider<CurrentStoryViewModel.Factory> viewModelFactoryProvider;

        private Provider<ErrorHandler> interactorProvider;

        private StoryComponentImpl(RepositoryProvider appModule, AppComponent storyModule) {

            this.storyModule = storyModule;
            // initialize runs in the constructor, so the provider chain exists before any inject
            // call.
            initialize(appModule, storyModule);
        }

        private static final class ViewModelProvider implements Provider<StoriesApi> {
            private final RepositoryProvider repositoryProvider;

            ViewModelProvider(RepositoryProvider repositoryProvider) {
                this.repositoryProvider = repositoryProvider;
            }

            @Override
            public StoriesApi get() {
                // Each get asks the repository again, and a null StoriesApi throws
                // NullPointerException.
                return dagger.internal.Preconditions.checkNotNull(repositoryProvider.getStoriesApi());
            }
        }

        private static final class InteractorProvider implements Provider<ErrorHandler> {
            private final RepositoryProvider repositoryProvider;

            InteractorProvider(RepositoryProvider repositoryProvider) {
                this.repositoryProvider = repositoryProvider;
            }

            @Override
            public ErrorHandler get() {
                return dagger.internal.Preconditions.checkNotNull(repositoryProvider.getErrorHandler());
            }
        }

        private void initialize(final RepositoryProvider appModule, final AppComponent storyModule) {
            this.viewModelProvider = new ViewModelProvider(appModule);
            this.interactorProvider = new InteractorProvider(appModule);
            // The factory provider takes both providers above, so they must be assigned before
            // this line.
            this.viewModelFactoryProvider =
                    CurrentStoryViewModelFactoryProvider.create(viewModelProvider, interactorProvider);
        }

        private CurrentStoryFragment injectFragment(CurrentStoryFragment instance) {
            // The tracker is read from the AppComponent on each injection and must not be null.
            CurrentStoryInjector.injectViewModelFactory(instance, dagger.internal.Preconditions.checkNotNull(storyModule.getAnalyticsTracker()));
            // DoubleCheck.lazy waits to build the factory until the fragment first asks for it,
            // then returns that same instance on later calls.
            CurrentStoryInjector.injectLazyViewModelFactory(instance, dagger.internal.DoubleCheck.lazy(viewModelFactoryProvider));
            return instance;
        }

        @Override
        public void inject(CurrentStoryFragment fragment) {
            injectFragment(fragment);
        }
    }
}
