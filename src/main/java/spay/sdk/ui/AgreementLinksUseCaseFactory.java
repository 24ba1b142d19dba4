/*
 * Dagger factory for GetAgreementLinksUseCase: each get pulls an HttpClientHolder and an
 * SPayDataContract from the two providers and wraps them in a new use case. Nothing is cached, so
 * each call builds a fresh instance.
 */
package spay.sdk.ui;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AgreementLinksUseCaseFactory implements Factory {

    public final Provider httpClientProvider;

    public final Provider dataContractProvider;

    public AgreementLinksUseCaseFactory(Provider provider, Provider provider2) {
        this.httpClientProvider = provider;
        this.dataContractProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The providers are untyped, so a provider yielding the wrong type fails here with
        // ClassCastException.
        HttpClientHolder httpClientHolder = (HttpClientHolder) this.httpClientProvider.get();
        SPayDataContract sPayDataContract = (SPayDataContract) this.dataContractProvider.get();
        return new GetAgreementLinksTitlesUseCase(httpClientHolder, sPayDataContract);
    }
}
