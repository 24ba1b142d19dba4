/*
 * Dagger factory that assembles a SettingsService. Each get pulls the metric facade, data
 * contract, session reset, tag, settings repository, settings holder and auth handler from their
 * sources, in that order. The seven values are passed straight to the service constructor. Nothing
 * is cached, so every call builds a new SettingsService around whatever instances the sources
 * return.
 */
package spay.sdk.ui;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsServiceFactory implements Factory {

    public final CardDataSource2 metricFacadeSource;

    public final Provider dataContractProvider;

    /**
     * This source is a FilterItem rather than a Provider. Its get result is cast to SessionReset.
     */
    public final FilterItem sessionResetSource;

    public final Provider tagProvider;

    public final Provider settingsRepositoryProvider;

    public final Provider settingsHolderProvider;

    public final Provider authHandlerProvider;

    public SettingsServiceFactory(CardDataSource2 cardDataSource2, Provider provider, FilterItem filterItem, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.metricFacadeSource = cardDataSource2;
        this.dataContractProvider = provider;
        this.sessionResetSource = filterItem;
        this.tagProvider = provider2;
        this.settingsRepositoryProvider = provider3;
        this.settingsHolderProvider = provider4;
        this.authHandlerProvider = provider5;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Every result is cast from Object, so a source yielding the wrong type fails with
        // ClassCastException before the service exists.
        MetricFacade metricFacade = (MetricFacade) this.metricFacadeSource.get();
        SPayDataContract sPayDataContract = (SPayDataContract) this.dataContractProvider.get();
        SessionReset sessionReset = (SessionReset) this.sessionResetSource.get();
        Tag tag = (Tag) this.tagProvider.get();
        SettingsRepository settingsRepository = (SettingsRepository) this.settingsRepositoryProvider.get();
        SettingsHolder settingsHolder = (SettingsHolder) this.settingsHolderProvider.get();
        AuthHandler authHandler = (AuthHandler) this.authHandlerProvider.get();
        return new SettingsService(metricFacade, sPayDataContract, sessionReset, tag, settingsRepository, settingsHolder, authHandler);
    }
}
