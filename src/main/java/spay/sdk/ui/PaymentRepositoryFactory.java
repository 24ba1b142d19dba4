/*
 * Dagger factory that returns a new PaymentRepository on every get, passed through a null check.
 */
package spay.sdk.ui;

import dagger.internal.Factory;

public final class PaymentRepositoryFactory implements Factory {

    public PaymentRepositoryFactory(FingerprintFactory fingerprintFactory) {
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return (PaymentRepository) dagger.internal.Preconditions.checkNotNullFromProvides(new PaymentRepository());
    }
}
