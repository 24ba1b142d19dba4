/*
 * Dagger factory for SettingsAwareService. Each get() reads the config repository, data contract,
 * tag and settings repository from its four sources in that order, casts them, and passes them to
 * the constructor. A source returning the wrong type fails with ClassCastException before any
 * service is built.
 */
package spay.sdk.ui;

import javax.inject.Provider;

public final class SettingsAwareServiceFactory implements dagger.internal.Factory {
    public final CardDataSource configSource;
    public final Provider dataContractProvider;
    public final Provider tagProvider;
    public final Provider settingsProvider;

    public SettingsAwareServiceFactory(CardDataSource configSource, Provider dataContractProvider, Provider tagProvider, Provider settingsProvider) {
        this.configSource = configSource;
        this.dataContractProvider = dataContractProvider;
        this.tagProvider = tagProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final SettingsAwareService get() {
        ConfigRepository configRepository = (ConfigRepository) this.configSource.get();
        SPayDataContract dataContract = (SPayDataContract) this.dataContractProvider.get();
        Tag tag = (Tag) this.tagProvider.get();
        SettingsRepository settingsRepository = (SettingsRepository) this.settingsProvider.get();
        // Every call builds a new SettingsAwareService instance.
        return new SettingsAwareService(configRepository, dataContract, tag, settingsRepository);
    }
}
