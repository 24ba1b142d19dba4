package spay.sdk.ui

/** What a feature rule is evaluated for (who closed the screen, the bonus mode, the SDK's version option). */
interface SpayState
