/*
 * Creates ScanBarcodeViewModel objects from a CatalogApi: get resolves the provider and passes it
 * to newInstance, which constructs a new view model each time.
 */
package ru.renrevo.app.ui.catalog.search;

import app.api.CatalogApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScanBarcodeViewModelFactory implements Factory<ScanBarcodeViewModel> {
  private final Provider<CatalogApi> repository;

  public ScanBarcodeViewModelFactory(Provider<CatalogApi> repository) {
    this.repository = repository;
  }

  @Override
  public ScanBarcodeViewModel get() {
    return newInstance(repository.get());
  }

  /**
   * Only wraps the provider in a new factory; no view model is built until get runs.
   */
  public static ScanBarcodeViewModelFactory create(Provider<CatalogApi> repository) {
    return new ScanBarcodeViewModelFactory(repository);
  }

  public static ScanBarcodeViewModel newInstance(CatalogApi repository) {
    return new ScanBarcodeViewModel(repository);
  }
}
