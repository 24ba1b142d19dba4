/*
 * Dagger factory that returns a new ServiceState from each get, passed through a null check. It
 * also exposes its AppConfig, which DataServiceFactory reads.
 */
package spay.sdk.ui;

import dagger.internal.Factory;

public final class ServiceStateFactory implements Factory {

    public final AppConfig appConfig;

    public ServiceStateFactory(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return (ServiceState) dagger.internal.Preconditions.checkNotNullFromProvides(new ServiceState());
    }
}
