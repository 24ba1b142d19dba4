/*
 * Holds the SDK reducer together with a flag marking the first run.
 */
package spay.sdk.ui

class ReducerState(
    sPaySdkReducer: SPaySdkReducer
) {
    val reducer = sPaySdkReducer
    var firstRun = true
}
