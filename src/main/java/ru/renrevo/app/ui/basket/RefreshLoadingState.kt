package ru.renrevo.app.ui.basket

/**
 * All three flags start false, and nothing here makes them exclusive.
 */
data class RefreshLoadingState(
    val isRefreshing: Boolean = false,
    val isRefreshBlocking: Boolean = false,
    val isLinearProgress: Boolean = false
) {
    /** Taps that change the basket wait while any of the three is on. */
    fun isLoading() = isRefreshing || isRefreshBlocking || isLinearProgress
}
