/*
 * Creates a BeamViewModel from the Application, AppCache, BeamApi and DateFormatter. The
 * constructor and create only store the providers, and nothing is resolved until get(). get()
 * fetches each provider's value and passes it to newInstance. newInstance calls the BeamViewModel
 * constructor, so every get() yields a new view model.
 */
package ru.renrevo.app.ui.beam.landing;

import android.app.Application;

import javax.inject.Provider;

import app.api.AppCache;
import app.api.BeamApi;
import ru.renrevo.app.data.service.DateFormatter;

import dagger.internal.Factory;

public final class BeamViewModelFactory implements Factory<BeamViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<BeamApi> beamApiProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public BeamViewModelFactory(Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider, Provider<BeamApi> beamApiProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.appCacheProvider = appCacheProvider;
    this.beamApiProvider = beamApiProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public BeamViewModel get() {
    // The arguments follow newInstance's parameter order: application, appCache, beamApi, then
    // dateFormatter.
    return newInstance(applicationProvider.get(), appCacheProvider.get(), beamApiProvider.get(), dateFormatterProvider.get());
  }

  public static BeamViewModelFactory create(Provider<Application> applicationProvider,
      Provider<AppCache> appCacheProvider, Provider<BeamApi> beamApiProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    // Static equivalent of the constructor; it stores the same four providers and resolves none of
    // them.
    return new BeamViewModelFactory(applicationProvider, appCacheProvider, beamApiProvider, dateFormatterProvider);
  }

  public static BeamViewModel newInstance(Application application, AppCache appCache,
      BeamApi beamApi, DateFormatter dateFormatter) {
    // Usable without providers when plain instances are at hand, for example in tests.
    return new BeamViewModel(application, appCache, beamApi, dateFormatter);
  }
}
