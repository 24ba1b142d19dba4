package story.di;

import app.analytics.AppComponent;

import javax.inject.Provider;

import app.repository.RepositoryProvider;
import app.error.ErrorHandler;

import ru.renrevo.features.story.CurrentStoryFragment;
import ru.renrevo.features.story.CurrentStoryInjector;
import ru.renrevo.features.story.CurrentStoryViewModel;
import ru.renrevo.features.story.CurrentStoryViewModelFactoryProvider;
import app.api.StoriesApi;

public final class StoryComponentFactory {

    /**
     * Each call returns a new Builder, so builder state is never shared between components.
     */
    public static StoryComponent.StoryComponentBuilder builder() {
        return new Builder();
    }

    private static final class Builder implements StoryComponent.StoryComponentBuilder {
        private RepositoryProvider appModule;

        private AppComponent storyModule;

        @Override
        public StoryComponent build() {
            // Both values must have been supplied through withRepository and withMainTools before
            // build().
            w7.h_2.a(appModule, RepositoryProvider.class);
            w7.h_2.a(storyModule, AppComponent.class);
            return new StoryComponentImpl(appModule, storyModule);
        }

        @Override
        public Builder withMainTools(AppComponent storyModule) {
            // withMainTools stores the AppComponent, and withRepository stores the
            // RepositoryProvider.
            this.storyModule = w7.h_2.b(storyModule);
            return this;
        }

        @Override
        public Builder withRepository(RepositoryProvider appModule) {
            this.appModule = w7.h_2.b(appModule);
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
            initialize(appModule, storyModule);
        }

        private static final class ViewModelProvider implements Provider<StoriesApi> {
            private final RepositoryProvider repositoryProvider;

            ViewModelProvider(RepositoryProvider repositoryProvider) {
                this.repositoryProvider = repositoryProvider;
            }

            @Override
            public StoriesApi get() {
                // Reads from repositoryProvider on every get(), so nothing is cached in this
                // provider.
                return w7.h_2.e(repositoryProvider.getStoriesApi());
            }
        }

        private static final class InteractorProvider implements Provider<ErrorHandler> {
            private final RepositoryProvider repositoryProvider;

            InteractorProvider(RepositoryProvider repositoryProvider) {
                this.repositoryProvider = repositoryProvider;
            }

            @Override
            public ErrorHandler get() {
                return w7.h_2.e(repositoryProvider.getErrorHandler());
            }
        }

        private void initialize(final RepositoryProvider appModule, final AppComponent storyModule) {
            this.viewModelProvider = new ViewModelProvider(appModule);
            this.interactorProvider = new InteractorProvider(appModule);
            // Must run after the two providers above are assigned, because both are passed in
            // here.
            this.viewModelFactoryProvider =
                    CurrentStoryViewModelFactoryProvider.create(viewModelProvider, interactorProvider);
        }

        private CurrentStoryFragment injectFragment(CurrentStoryFragment instance) {
            // The tracker is read from storyModule again on each injection.
            CurrentStoryInjector.injectViewModelFactory(instance, w7.h_2.e(storyModule.getAnalyticsTracker()));
            CurrentStoryInjector.injectLazyViewModelFactory(instance, w7.c_2.a(viewModelFactoryProvider));
            return instance;
        }

        @Override
        public void inject(CurrentStoryFragment fragment) {
            // The fragment is changed in place, so the returned instance is not needed.
            injectFragment(fragment);
        }
    }
}
