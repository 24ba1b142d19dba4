package spay.sdk.ui

/** A text the SDK shows on its screens; [TextValue] holds it as a plain string. */
internal interface UiText
