/*
 * Builds SelectedRegionsViewModel objects from four inputs: a profile-reading use case, a
 * region-loading use case, a region-selection use case and an ErrorHandler. The factory stores
 * providers only. Each get call resolves all four and passes them to newInstance, which calls the
 * constructor directly, so no view model is shared between calls. create is the static way to make
 * the factory from the same four providers.
 */
package ru.renrevo.app.ui.regions;

import profile.GetProfileUseCase;

import region.GetRegionsUseCase;
import usecase.SelectRegionsUseCase;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SelectedRegionsViewModelFactory implements Factory<SelectedRegionsViewModel> {
    private final Provider<GetProfileUseCase> sessionProvider;
    private final Provider<GetRegionsUseCase> interactorProvider;
    private final Provider<SelectRegionsUseCase> settingsProvider;
    private final Provider<ErrorHandler> repositoryProvider;

    public SelectedRegionsViewModelFactory(Provider<GetProfileUseCase> sessionProvider,
            Provider<GetRegionsUseCase> interactorProvider,
            Provider<SelectRegionsUseCase> settingsProvider,
            Provider<ErrorHandler> repositoryProvider) {
        this.sessionProvider = sessionProvider;
        this.interactorProvider = interactorProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SelectedRegionsViewModel get() {
        // The providers run left to right, profile, regions, select, then error handler. A failure
        // in any one of them stops construction.
        return newInstance(sessionProvider.get(), interactorProvider.get(), settingsProvider.get(), repositoryProvider.get());
    }

    public static SelectedRegionsViewModelFactory create(Provider<GetProfileUseCase> sessionProvider,
            Provider<GetRegionsUseCase> interactorProvider,
            Provider<SelectRegionsUseCase> settingsProvider,
            Provider<ErrorHandler> repositoryProvider) {
        return new SelectedRegionsViewModelFactory(sessionProvider, interactorProvider, settingsProvider, repositoryProvider);
    }

    /**
     * All four parameter types differ, so passing arguments in the wrong order fails to compile
     * instead of wiring them wrongly.
     */
    public static SelectedRegionsViewModel newInstance(GetProfileUseCase sessionProvider,
            GetRegionsUseCase interactorProvider,
            SelectRegionsUseCase settingsProvider,
            ErrorHandler repositoryProvider) {
        return new SelectedRegionsViewModel(sessionProvider, interactorProvider, settingsProvider, repositoryProvider);
    }
}
