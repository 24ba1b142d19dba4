package spay.sdk.ui

/** An event a feature rule is fed, such as a settings change. */
interface SpayEvent
