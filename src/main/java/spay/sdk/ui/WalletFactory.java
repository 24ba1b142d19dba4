/*
 * Dagger factory that assembles a WalletRepository. Each get pulls the metric facade, data
 * contract, session reset, tag and settings repository from their sources and passes them to the
 * repository constructor. It takes the same first five dependencies, in the same order, as
 * SettingsServiceFactory.
 */
package spay.sdk.ui;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WalletFactory implements Factory {

    public final CardDataSource2 metricFacadeSource;

    public final Provider dataContractProvider;

    public final FilterItem sessionResetSource;

    public final Provider tagProvider;

    public final Provider settingsRepositoryProvider;

    public WalletFactory(CardDataSource2 cardDataSource2, Provider provider, FilterItem filterItem, Provider provider2, Provider provider3) {
        this.metricFacadeSource = cardDataSource2;
        this.dataContractProvider = provider;
        this.sessionResetSource = filterItem;
        this.tagProvider = provider2;
        this.settingsRepositoryProvider = provider3;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each result is cast from Object. A source of the wrong type throws ClassCastException,
        // and a new repository is built on every call.
        MetricFacade metricFacade = (MetricFacade) this.metricFacadeSource.get();
        SPayDataContract sPayDataContract = (SPayDataContract) this.dataContractProvider.get();
        SessionReset sessionReset = (SessionReset) this.sessionResetSource.get();
        Tag tag = (Tag) this.tagProvider.get();
        SettingsRepository settingsRepository = (SettingsRepository) this.settingsRepositoryProvider.get();
        return new WalletRepository(metricFacade, sPayDataContract, sessionReset, tag, settingsRepository);
    }
}
