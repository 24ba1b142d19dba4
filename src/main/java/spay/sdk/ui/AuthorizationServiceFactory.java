/*
 * Dagger factory for AuthorizationService. Each get() call reads one value from the payment API
 * source and from each of the three providers, casts each value to its expected type, and passes
 * them to the service constructor in that order.
 */
package spay.sdk.ui;

import javax.inject.Provider;

public final class AuthorizationServiceFactory implements dagger.internal.Factory {
    public final ProviderSource paymentApiSource;
    public final Provider settingsProvider;
    public final Provider tagProvider;
    public final Provider dataContractProvider;

    public AuthorizationServiceFactory(ProviderSource paymentApiSource, Provider settingsProvider, Provider tagProvider, Provider dataContractProvider) {
        this.paymentApiSource = paymentApiSource;
        this.settingsProvider = settingsProvider;
        this.tagProvider = tagProvider;
        this.dataContractProvider = dataContractProvider;
    }

    @Override
    public final AuthorizationService get() {
        PaymentApi paymentApi = (PaymentApi) this.paymentApiSource.get();
        SettingsRepository settingsRepository = (SettingsRepository) this.settingsProvider.get();
        Tag tag = (Tag) this.tagProvider.get();
        SPayDataContract dataContract = (SPayDataContract) this.dataContractProvider.get();
        // A new service is constructed on every call; whether its dependencies are shared depends
        // on how the sources are scoped.
        return new AuthorizationService(paymentApi, settingsRepository, tag, dataContract);
    }
}
