/*
 * Link with optional text and target; webView is false unless set.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionLinkParam(
    val text: String? = null,
    val link: String? = null,
    val webView: Boolean = false
): Serializable
