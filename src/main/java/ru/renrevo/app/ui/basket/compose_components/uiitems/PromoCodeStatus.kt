/*
 * A closed set of promo-code field states; only the applied and error states carry text, and all
 * of it is nullable.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

sealed interface PromoCodeStatus {
    data object Enabled : PromoCodeStatus
    data object Loading : PromoCodeStatus
    data class WasApplied(val code: String?, val titleInfo: String?, val descriptionInfo: String?) :
        PromoCodeStatus
    data class Error(val message: String?) : PromoCodeStatus
}
