/*
 * Lets the parent graph inject NotificationService through a child subcomponent created for each
 * service instance.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.data.service.NotificationService;

@Subcomponent
public interface NotificationServiceSubcomponent extends AndroidInjector<NotificationService> {
    /**
     * The generated create binds the service into its new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationService> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by NotificationService. */
    @Module(subcomponents = NotificationServiceSubcomponent.class)
    abstract class Bind {
        /**
         * Keyed by the exact class; registering it twice breaks the build.
         */
        @Binds @IntoMap @ClassKey(NotificationService.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
