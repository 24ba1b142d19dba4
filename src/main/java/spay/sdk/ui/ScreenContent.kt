package spay.sdk.ui

/** What the SDK's screens show; each screen state is one. */
interface ScreenContent
