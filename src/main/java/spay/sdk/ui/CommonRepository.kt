package spay.sdk.ui

/** The SDK's calls to the bank. */
interface CommonRepository
