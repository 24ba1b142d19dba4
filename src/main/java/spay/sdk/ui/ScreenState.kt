package spay.sdk.ui

/** A screen state the reducer puts in the storage. */
abstract class ScreenState : ScreenContent
