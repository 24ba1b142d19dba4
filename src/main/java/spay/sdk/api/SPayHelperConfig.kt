package spay.sdk.api

/** Whether the SDK offers its helpers (new card, SBP...) and which ones. */
class SPayHelperConfig(val isEnabled: Boolean, val helpers: List<String>)
