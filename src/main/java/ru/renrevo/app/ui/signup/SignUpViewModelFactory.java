/*
 * Builds a new SignUpViewModel on each get() from ten dependencies resolved at call time. In
 * order, they are the Application, ShopsApi, AuthApi, UserApi, PushTokenApi, InputValidator,
 * ConfirmTimer, ErrorHandler, SharedPreferences and AnalyticsTracker. The same order runs through
 * the fields, the constructor, create(), get() and newInstance(). newInstance hands the objects to
 * the SignUpViewModel constructor unchanged, so a change to that constructor's parameter order
 * must be repeated in every one of these lists.
 */
package ru.renrevo.app.ui.signup;

import android.app.Application;
import android.content.SharedPreferences;

import app.analytics.AnalyticsTracker;
import app.api.AuthApi;
import app.api.PushTokenApi;
import app.api.ShopsApi;
import app.api.UserApi;

import app.analytics.ErrorHandler;

import javax.inject.Provider;

import ru.renrevo.app.data.service.InputValidator;
import ru.renrevo.app.ui.common.code.ConfirmTimer;

import dagger.internal.Factory;

public final class SignUpViewModelFactory implements Factory<SignUpViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ShopsApi> useCaseProvider;

  private final Provider<AuthApi> authUseCaseProvider;

  private final Provider<UserApi> settingsProvider;

  /**
   * Supplies the PushTokenApi, the fifth constructor argument.
   */
  private final Provider<PushTokenApi> validatorProvider;

  /**
   * Supplies the InputValidator, the sixth constructor argument.
   */
  private final Provider<InputValidator> serviceProvider;

  private final Provider<ConfirmTimer> timerProvider;

  /**
   * Supplies the ErrorHandler, the eighth constructor argument.
   */
  private final Provider<ErrorHandler> cartProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsTracker> profileProvider;

  /**
   * Only stores the ten providers; none is asked for its object until get() runs.
   */
  public SignUpViewModelFactory(Provider<Application> applicationProvider,
      Provider<ShopsApi> useCaseProvider, Provider<AuthApi> authUseCaseProvider,
      Provider<UserApi> settingsProvider, Provider<PushTokenApi> validatorProvider,
      Provider<InputValidator> serviceProvider, Provider<ConfirmTimer> timerProvider,
      Provider<ErrorHandler> cartProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsTracker> profileProvider) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.settingsProvider = settingsProvider;
    this.validatorProvider = validatorProvider;
    this.serviceProvider = serviceProvider;
    this.timerProvider = timerProvider;
    this.cartProvider = cartProvider;
    this.preferencesProvider = preferencesProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Asks all ten providers, left to right, before constructing, so if any of them throws, no
    // SignUpViewModel is built.
    return newInstance(applicationProvider.get(), useCaseProvider.get(), authUseCaseProvider.get(), settingsProvider.get(), validatorProvider.get(), serviceProvider.get(), timerProvider.get(), cartProvider.get(), preferencesProvider.get(), profileProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike SignUpPresenterFactory.create(), which shares one
   * instance.
   */
  public static SignUpViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ShopsApi> useCaseProvider, Provider<AuthApi> authUseCaseProvider,
      Provider<UserApi> settingsProvider, Provider<PushTokenApi> validatorProvider,
      Provider<InputValidator> serviceProvider, Provider<ConfirmTimer> timerProvider,
      Provider<ErrorHandler> cartProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsTracker> profileProvider) {
    return new SignUpViewModelFactory(applicationProvider, useCaseProvider, authUseCaseProvider, settingsProvider, validatorProvider, serviceProvider, timerProvider, cartProvider, preferencesProvider, profileProvider);
  }

  /**
   * Direct path for callers holding all ten objects; it adds no null checks and keeps each
   * argument in its position.
   */
  public static SignUpViewModel newInstance(Application application, ShopsApi useCase,
      AuthApi authUseCase, UserApi settings, PushTokenApi validator, InputValidator service,
      ConfirmTimer timer, ErrorHandler cart, SharedPreferences preferences,
      AnalyticsTracker profile) {
    return new SignUpViewModel(application, useCase, authUseCase, settings, validator, service, timer, cart, preferences, profile);
  }
}
