package ru.renrevo.app.core.platform

/** The view models' base: their subscriptions end when the view model is cleared. */
typealias BaseViewModel = DisposableViewModel
