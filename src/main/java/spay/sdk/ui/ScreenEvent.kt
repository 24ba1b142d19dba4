package spay.sdk.ui

/** An event of the SDK's screens, handed to the reducer. */
abstract class ScreenEvent
