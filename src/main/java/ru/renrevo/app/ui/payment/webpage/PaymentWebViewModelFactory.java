/*
 * Supplies a new PaymentWebViewModel on each get() call, and create() returns one factory that
 * every caller shares.
 */
package ru.renrevo.app.ui.payment.webpage;

import dagger.internal.Factory;

public final class PaymentWebViewModelFactory implements Factory<PaymentWebViewModel> {

    @Override
    public PaymentWebViewModel get() {
        return newPaymentWebViewModel();
    }

    public static PaymentWebViewModelFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PaymentWebViewModel newPaymentWebViewModel() {
        return new PaymentWebViewModel();
    }

    /**
     * The JVM initializes this holder class once, on the first call to create(), so the shared
     * factory is built lazily and without locking.
     */
    private static final class InstanceHolder {
        private static final PaymentWebViewModelFactory INSTANCE = new PaymentWebViewModelFactory();
    }
}
