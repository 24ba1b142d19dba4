package spay.sdk.ui

/** The bank's SDK config as the screens read it: the holder that loaded it. */
internal typealias SdkConfigRepository = SdkConfigHolder
internal typealias SdkConfigRepositoryImpl = SdkConfigHolder
