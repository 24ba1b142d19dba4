package ru.renrevo.common.ui.basecompose

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The view model of the composition's owner (the screen); create builds it the first time, later
 * compositions get the same instance back.
 */
@Composable
inline fun <reified VM : ViewModel> composeViewModel(crossinline create: () -> VM): VM =
    viewModel(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
    })
