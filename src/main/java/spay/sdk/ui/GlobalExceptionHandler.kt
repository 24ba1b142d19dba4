package spay.sdk.ui

/** What the SDK hands its network layer for failures that no screen handles. */
interface GlobalExceptionHandler
