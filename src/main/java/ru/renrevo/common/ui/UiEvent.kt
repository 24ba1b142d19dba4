package ru.renrevo.common.ui

/** A one-time event a screen's view model sends to its view; each screen's events implement it. */
interface UiEvent
