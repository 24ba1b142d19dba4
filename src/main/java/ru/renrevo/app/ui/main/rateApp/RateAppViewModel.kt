/*
 * Maps the sheet's outcomes onto AppCache: rating calls invalidate, choosing later calls clear.
 */
package ru.renrevo.app.ui.main.rateApp

import androidx.lifecycle.ViewModel
import app.api.AppCache
import javax.inject.Inject

class RateAppViewModel @Inject constructor(
    private val helperRepository: AppCache
) : ViewModel() {

    fun markRated() {
        helperRepository.invalidate()
    }

    fun markLater() {
        helperRepository.clear()
    }
}
