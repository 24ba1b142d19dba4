// Stand-in for the Galvenor SDK's configuration (not served by any registry): the endpoint and two flags.
package cloud.galvenor.mobile_sdk

import android.content.Context

/**
 * The Builder leaves both flags false unless set and never passes its context on.
 */
class GalvenorConfiguration private constructor(
    val domain: String,
    val endpointId: String,
    val shouldCreateCustomer: Boolean,
    val subscribeCustomerIfCreated: Boolean
) {
    class Builder(private val context: Context, private val domain: String, private val endpointId: String) {
        private var shouldCreateCustomer = false
        private var subscribeCustomerIfCreated = false

        fun shouldCreateCustomer(value: Boolean) = apply { shouldCreateCustomer = value }

        fun subscribeCustomerIfCreated(value: Boolean) = apply { subscribeCustomerIfCreated = value }

        fun build() = GalvenorConfiguration(domain, endpointId, shouldCreateCustomer, subscribeCustomerIfCreated)
    }
}
