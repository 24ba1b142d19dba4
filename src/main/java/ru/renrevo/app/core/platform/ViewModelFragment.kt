package ru.renrevo.app.core.platform

import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import base.PlatformFragment

/**
 * Базовый фрагмент с внедрением фабрики ViewModel.
 */
abstract class ViewModelFragment : PlatformFragment() {

    /**
     * Injected; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
}
