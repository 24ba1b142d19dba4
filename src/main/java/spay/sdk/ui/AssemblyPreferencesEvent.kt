package spay.sdk.ui

/** An event of the SDK's preferences screen; the default state is one. */
interface AssemblyPreferencesEvent
