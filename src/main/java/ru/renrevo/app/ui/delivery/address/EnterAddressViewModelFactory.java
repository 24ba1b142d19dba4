/*
 * Builds EnterAddressViewModel objects from six dependencies: YandexGeoApi, the delivery, user and
 * shop APIs, a SelectRegionsUseCase and an error handler. Each is held as a provider. get resolves
 * them and passes the values to newInstance, which calls the view model constructor. create offers
 * the same construction as a static method.
 */
package ru.renrevo.app.ui.delivery.address;

import app.analytics.ErrorHandler;

import app.api.DeliveryApi;
import app.api.ShopsApi;
import app.api.UserApi;
import app.api.YandexGeoApi;

import usecase.SelectRegionsUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EnterAddressViewModelFactory implements Factory<EnterAddressViewModel> {
  /**
   * Fields pair with constructor parameters by position, so the view model receives its arguments
   * in the order declared here. Keep that order consistent across the constructor, get, create and
   * newInstance.
   */
  private final Provider<YandexGeoApi> addressRepository;

  private final Provider<DeliveryApi> cityRepository;

  private final Provider<UserApi> regionRepository;

  private final Provider<ShopsApi> streetRepository;

  private final Provider<SelectRegionsUseCase> geocoder;

  private final Provider<ErrorHandler> analyticsTracker;

  public EnterAddressViewModelFactory(Provider<YandexGeoApi> addressRepository,
      Provider<DeliveryApi> cityRepository, Provider<UserApi> regionRepository,
      Provider<ShopsApi> streetRepository, Provider<SelectRegionsUseCase> geocoder,
      Provider<ErrorHandler> analyticsTracker) {
    this.addressRepository = addressRepository;
    this.cityRepository = cityRepository;
    this.regionRepository = regionRepository;
    this.streetRepository = streetRepository;
    this.geocoder = geocoder;
    this.analyticsTracker = analyticsTracker;
  }

  @Override
  public EnterAddressViewModel get() {
    // All six providers are queried left to right on each call, and a new view model is returned
    // each time.
    return newInstance(addressRepository.get(), cityRepository.get(), regionRepository.get(), streetRepository.get(), geocoder.get(), analyticsTracker.get());
  }

  public static EnterAddressViewModelFactory create(Provider<YandexGeoApi> addressRepository,
      Provider<DeliveryApi> cityRepository, Provider<UserApi> regionRepository,
      Provider<ShopsApi> streetRepository, Provider<SelectRegionsUseCase> geocoder,
      Provider<ErrorHandler> analyticsTracker) {
    return new EnterAddressViewModelFactory(addressRepository, cityRepository, regionRepository, streetRepository, geocoder, analyticsTracker);
  }

  public static EnterAddressViewModel newInstance(YandexGeoApi addressRepository,
      DeliveryApi cityRepository, UserApi regionRepository, ShopsApi streetRepository,
      SelectRegionsUseCase geocoder, ErrorHandler analyticsTracker) {
    return new EnterAddressViewModel(addressRepository, cityRepository, regionRepository, streetRepository, geocoder, analyticsTracker);
  }
}
