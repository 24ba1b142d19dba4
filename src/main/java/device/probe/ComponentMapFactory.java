/*
 * Dagger factory that builds the ParameterPolicy by passing the injected map of class to
 * ValueProvider to ParameterPolicies.fromComponents. get() asks the provider for the map on every
 * call. It throws if the policy built is null.
 */
package device.probe;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentMapFactory implements Factory<ParameterPolicy> {
    private final Provider<Map<Class<?>, ValueProvider>> mapProvider;

    public ComponentMapFactory(Provider<Map<Class<?>, ValueProvider>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    public static ComponentMapFactory create(
            Provider<Map<Class<?>, ValueProvider>> mapProvider) {
        return new ComponentMapFactory(mapProvider);
    }

    public static ParameterPolicy provideNonNull(Map<Class<?>, ValueProvider> componentMap) {
        return Preconditions.checkNotNull(ParameterPolicies.fromComponents(componentMap), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ParameterPolicy get() {
        return provideNonNull(mapProvider.get());
    }
}
