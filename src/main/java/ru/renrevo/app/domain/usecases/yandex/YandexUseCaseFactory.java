/*
 * Builds SuggestionsUseCase objects for Dagger: get fetches a SuggestionsApi from the stored
 * provider and newInstance wraps it in a new use case. Each get call creates a separate use case,
 * while the provider decides whether the SuggestionsApi itself is shared.
 */
package ru.renrevo.app.domain.usecases.yandex;

import app.api.SuggestionsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class YandexUseCaseFactory implements Factory<SuggestionsUseCase> {
    private final Provider<SuggestionsApi> repositoryProvider;

    public YandexUseCaseFactory(Provider<SuggestionsApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static YandexUseCaseFactory create(Provider<SuggestionsApi> repositoryProvider) {
        return new YandexUseCaseFactory(repositoryProvider);
    }

    public static SuggestionsUseCase newInstance(SuggestionsApi suggestionsRepository) {
        return new SuggestionsUseCase(suggestionsRepository);
    }

    @Override
    public SuggestionsUseCase get() {
        return newInstance(this.repositoryProvider.get());
    }
}
