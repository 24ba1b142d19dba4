/*
 * Exposes StoryModule.provideStoryNavigator as a Dagger Factory of AppStateHolder.
 */
package story.di;

import app.navigation.AppStateHolder;

public final class ServiceProvider implements dagger.internal.Factory<AppStateHolder> {
    private final StoryModule module;

    public ServiceProvider(StoryModule module) {
        this.module = module;
    }

    @Override
    public AppStateHolder get() {
        return provide(module);
    }

    public static AppStateHolder provide(StoryModule instance) {
        // A null from the module throws here instead of reaching callers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideStoryNavigator());
    }
}
