/*
 * Dagger factory that returns a new DefaultHelper on each get, passed through a null check.
 */
package spay.sdk.ui;

import dagger.internal.Factory;

public final class DefaultHelperFactory implements Factory {

    public DefaultHelperFactory(RepositoryModuleBase repositoryModuleBase) {
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return (DefaultHelper) dagger.internal.Preconditions.checkNotNullFromProvides(new DefaultHelper());
    }
}
