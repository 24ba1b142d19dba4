package spay.sdk.domain

/** What the SDK's start ended with, kept as the app config state. */
sealed class OutcomeState : spay.sdk.ui.ScreenContent {
    /** The order screen can open; shareLink is the order's link to share. */
    data class OrderScreenData(val shareLink: String) : OutcomeState()
}
