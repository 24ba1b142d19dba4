package spay.sdk.ui

/** Where the bank's SDK config comes from. */
internal interface SdkConfigSource
