package spay.sdk.ui

/** Screen content that carries a bank call's result. */
internal abstract class SdkResult : ScreenContent
