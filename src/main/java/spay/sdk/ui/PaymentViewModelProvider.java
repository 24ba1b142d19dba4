/*
 * Dagger factory that, on every get(), reads a PaymentApi from its source and wraps it in a new
 * PaymentViewModel.
 */
package spay.sdk.ui;

public final class PaymentViewModelProvider implements dagger.internal.Factory {
    public final ProviderSource source;

    public PaymentViewModelProvider(ProviderSource providerSource) {
        this.source = providerSource;
    }

    @Override
    public final PaymentViewModel get() {
        PaymentApi paymentApi = (PaymentApi) this.source.get();
        return new PaymentViewModel(paymentApi);
    }
}
