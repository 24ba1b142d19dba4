/*
 * Returns the preferred provider's card info, falling back when the provider or its result is
 * null.
 */
package app.spay

import spay.sdk.ui.ResultProvider
import spay.sdk.ui.SpayCardInfo

public suspend fun selectFirstNonNull(
    fallback: ResultProvider,
    preferred: ResultProvider?
): SpayCardInfo? = preferred?.cardInfo() ?: fallback.cardInfo()
