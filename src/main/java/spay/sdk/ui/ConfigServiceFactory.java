/*
 * Dagger factory for ConfigService: each get() reads the config repository, data contract and tag
 * from its sources in that order, casts them, and constructs a service from them.
 */
package spay.sdk.ui;

import javax.inject.Provider;

public final class ConfigServiceFactory implements dagger.internal.Factory {
    public final CardDataSource configSource;
    public final Provider dataContractProvider;
    public final Provider tagProvider;

    public ConfigServiceFactory(CardDataSource configSource, Provider dataContractProvider, Provider tagProvider) {
        this.configSource = configSource;
        this.dataContractProvider = dataContractProvider;
        this.tagProvider = tagProvider;
    }

    @Override
    public final ConfigService get() {
        ConfigRepository configRepository = (ConfigRepository) this.configSource.get();
        SPayDataContract dataContract = (SPayDataContract) this.dataContractProvider.get();
        Tag tag = (Tag) this.tagProvider.get();
        // Every call builds a new ConfigService instance.
        return new ConfigService(configRepository, dataContract, tag);
    }
}
