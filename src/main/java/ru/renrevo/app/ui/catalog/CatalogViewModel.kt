/*
 * Mirrors CatalogListViewModel: it forwards the same six injected dependencies to
 * BaseCatalogViewModel and adds no members of its own.
 */
package ru.renrevo.app.ui.catalog

import android.content.SharedPreferences
import app.analytics.ErrorHandler
import javax.inject.Inject
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi

class CatalogViewModel @Inject constructor(
    catalogRepository: CatalogApi,
    basketRepository: BasketApi,
    beamRepository: BeamApi,
    errorHandler: ErrorHandler,
    helperRepository: AppCache,
    sharedPreferences: SharedPreferences
) : BaseCatalogViewModel(
    catalogRepository,
    basketRepository,
    beamRepository,
    errorHandler,
    helperRepository,
    sharedPreferences
)
