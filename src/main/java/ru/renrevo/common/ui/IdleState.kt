/*
 * Singleton UI state with no data, extending the open UiState hierarchy.
 */
package ru.renrevo.common.ui

object IdleState : UiState()
