/*
 * Collects the mapped flow and passes each value to an EventCollector built from the fragment
 * lifecycle owner and the app settings.
 */
package app.spay

import spay.sdk.ui.AppSettings
import core.EventCollector
import spay.sdk.ui.FragmentLifecycleOwner
import spay.sdk.ui.MappedFlow

suspend fun EventEmitter(flow: MappedFlow<Any?>, first: FragmentLifecycleOwner, second: AppSettings) {
    flow.collect(EventCollector(first, second))
}
