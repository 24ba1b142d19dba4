/*
 * Feeds each flow emission to an EmissionsFlowCollector built from the auth object and context.
 */
package app.spay

import android.content.Context
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.EmissionsAuth
import spay.sdk.ui.EmissionsFlowCollector

suspend fun ContextFlowCollector(
    flow: Flow<Any?>,
    emissionsAuth: EmissionsAuth,
    context: Context
) {
    flow.collect(EmissionsFlowCollector(emissionsAuth, context))
}
