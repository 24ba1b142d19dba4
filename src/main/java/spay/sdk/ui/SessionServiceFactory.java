/*
 * Dagger factory for SessionService. Each get() reads the config repository, data contract,
 * session reset, tag and settings repository from its five sources in that order, casts each to
 * its expected type, and constructs a new service from them. A source returning the wrong type
 * fails with ClassCastException before any service is built.
 */
package spay.sdk.ui;

import javax.inject.Provider;

public final class SessionServiceFactory implements dagger.internal.Factory {
    public final CardDataSource configSource;
    public final Provider dataContractProvider;
    public final FilterItem sessionResetSource;
    public final Provider tagProvider;
    public final Provider settingsProvider;

    public SessionServiceFactory(CardDataSource configSource, Provider dataContractProvider, FilterItem sessionResetSource, Provider tagProvider, Provider settingsProvider) {
        this.configSource = configSource;
        this.dataContractProvider = dataContractProvider;
        this.sessionResetSource = sessionResetSource;
        this.tagProvider = tagProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final SessionService get() {
        ConfigRepository configRepository = (ConfigRepository) this.configSource.get();
        SPayDataContract dataContract = (SPayDataContract) this.dataContractProvider.get();
        // The session reset is read from the FilterItem source and cast to SessionReset.
        SessionReset sessionReset = (SessionReset) this.sessionResetSource.get();
        Tag tag = (Tag) this.tagProvider.get();
        SettingsRepository settingsRepository = (SettingsRepository) this.settingsProvider.get();
        // Every call creates a new SessionService instance.
        return new SessionService(configRepository, dataContract, sessionReset, tag, settingsRepository);
    }
}
