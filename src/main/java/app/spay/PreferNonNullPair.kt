/*
 * Returns first when non-null, else second; null only when both are null.
 */
package app.spay

import spay.sdk.ui.PaymentPlanOffer

class PreferNonNullPair(val first: PaymentPlanOffer?, val second: PaymentPlanOffer?) {

  fun pick(): PaymentPlanOffer? {
    return first ?: second
  }
}
