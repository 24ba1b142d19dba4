package device.probe;

import android.content.Context;

/**
 * Provides the service instance for the module injector
 */
public final class ContextProvider implements dagger.internal.Factory<Probe.Service> {

    /**
     * The provider method that supplies the instance.
     *
     * @param context The context
     * @return The service (can not be null)
     */
    public static Probe.Service provideContext(Context context) {
        return dagger.internal.Preconditions.c(ServiceFactory.createService(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
