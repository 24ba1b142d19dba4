/*
 * Builds SelectAddressMapViewModel objects from seven dependencies: YandexGeoApi, DeliveryApi,
 * UserApi, ShopsApi, a CartUseCase, an ErrorHandler and a SelectRegionsUseCase. It keeps one
 * provider per dependency. get resolves them and hands the values to newInstance, which calls the
 * view model constructor. create builds the factory from the same providers.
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

public final class SelectAddressMapViewModelFactory implements Factory<SelectAddressMapViewModel> {
  private final Provider<YandexGeoApi> addressRepository;

  private final Provider<DeliveryApi> cityRepository;

  private final Provider<UserApi> regionRepository;

  private final Provider<ShopsApi> streetRepository;

  /**
   * CartUseCase is used without an import, so it resolves to a type in this same package.
   */
  private final Provider<CartUseCase> locationService;

  private final Provider<ErrorHandler> analyticsTracker;

  /**
   * The SelectRegionsUseCase provider comes last here, after the error handler, unlike in
   * EnterAddressViewModelFactory. Arguments are matched by position, so keep this order in every
   * signature.
   */
  private final Provider<SelectRegionsUseCase> geocoder;

  public SelectAddressMapViewModelFactory(Provider<YandexGeoApi> addressRepository,
      Provider<DeliveryApi> cityRepository, Provider<UserApi> regionRepository,
      Provider<ShopsApi> streetRepository, Provider<CartUseCase> locationService,
      Provider<ErrorHandler> analyticsTracker, Provider<SelectRegionsUseCase> geocoder) {
    this.addressRepository = addressRepository;
    this.cityRepository = cityRepository;
    this.regionRepository = regionRepository;
    this.streetRepository = streetRepository;
    this.locationService = locationService;
    this.analyticsTracker = analyticsTracker;
    this.geocoder = geocoder;
  }

  @Override
  public SelectAddressMapViewModel get() {
    // Resolves all seven providers left to right and returns a new view model on every call.
    return newInstance(addressRepository.get(), cityRepository.get(), regionRepository.get(), streetRepository.get(), locationService.get(), analyticsTracker.get(), geocoder.get());
  }

  public static SelectAddressMapViewModelFactory create(Provider<YandexGeoApi> addressRepository,
      Provider<DeliveryApi> cityRepository, Provider<UserApi> regionRepository,
      Provider<ShopsApi> streetRepository, Provider<CartUseCase> locationService,
      Provider<ErrorHandler> analyticsTracker, Provider<SelectRegionsUseCase> geocoder) {
    return new SelectAddressMapViewModelFactory(addressRepository, cityRepository, regionRepository, streetRepository, locationService, analyticsTracker, geocoder);
  }

  public static SelectAddressMapViewModel newInstance(YandexGeoApi addressRepository,
      DeliveryApi cityRepository, UserApi regionRepository, ShopsApi streetRepository,
      CartUseCase locationService, ErrorHandler analyticsTracker, SelectRegionsUseCase geocoder) {
    return new SelectAddressMapViewModel(addressRepository, cityRepository, regionRepository, streetRepository, locationService, analyticsTracker, geocoder);
  }
}
