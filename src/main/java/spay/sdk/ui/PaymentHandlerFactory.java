/*
 * Dagger factory for PaymentHandler. Each get takes a PaymentComponentState from the
 * PaymentApiModule and a Tag from its provider, then builds a new handler from them.
 */
package spay.sdk.ui;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentHandlerFactory implements Factory {

    public final PaymentApiModule componentStateFactory;

    public final Provider tagProvider;

    public PaymentHandlerFactory(PaymentApiModule paymentApiModule, Provider provider) {
        this.componentStateFactory = paymentApiModule;
        this.tagProvider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The module's get result is cast, so a module yielding another type fails here with
        // ClassCastException.
        PaymentComponentState paymentComponentState = (PaymentComponentState) this.componentStateFactory.get();
        Tag tag = (Tag) this.tagProvider.get();
        return new PaymentHandler(paymentComponentState, tag);
    }
}
