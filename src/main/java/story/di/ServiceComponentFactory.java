/*
 * Builds a ServiceComponent whose only accessor returns the AppStateHolder made by a StoryModule.
 * create() goes through a builder that has no setter, so the component always gets a new
 * StoryModule.
 */
package story.di;

import app.navigation.AppStateHolder;

public final class ServiceComponentFactory {

    public static ServiceComponent create() {
        return new ServiceComponentBuilder().build();
    }

    public static final class ServiceComponentBuilder {
        private StoryModule moduleInstance;

        private ServiceComponentBuilder() {
        }

        public ServiceComponent build() {
            // Nothing outside can set the module, so build creates a fresh StoryModule here.
            if (moduleInstance == null) {
                moduleInstance = new StoryModule();
            }

            return new ServiceComponentImpl(moduleInstance);
        }
    }

    private static final class ServiceComponentImpl implements ServiceComponent {
        private final StoryModule moduleInstance;

        private final ServiceComponentImpl self = this;

        private ServiceComponentImpl(StoryModule moduleInstance) {
            this.moduleInstance = moduleInstance;
        }

        @Override
        public AppStateHolder getCart() {
            // Goes through ServiceProvider.provide, so every call asks the module again and
            // nothing is cached.
            return ServiceProvider.provide(moduleInstance);
        }
    }
}
