package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.data.service.NotificationService;

/**
 * Injects members into NotificationService; the Factory creates an injector for each service
 * instance.
 */
public interface NotificationServiceSubcomponent extends AndroidInjector<NotificationService> {
    interface Factory extends AndroidInjector.Factory<NotificationService> {
    }
}
