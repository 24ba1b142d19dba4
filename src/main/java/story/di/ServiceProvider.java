package story.di;

import app.state.AppStateHolder;

public final class ServiceProvider implements w7.d_2<AppStateHolder> {

    /**
     * Asks the module on each call and keeps no instance state.
     */
    public static AppStateHolder provide(StoryModule instance) {
        return w7.h_2.f(instance.provideStoryNavigator());
    }
}
