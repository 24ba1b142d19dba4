/*
 * Holds the display settings for a product-details action button: icon, title resource, visibility
 * and enabled flag.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.res.MainResourceIds

/**
 * The icon defaults to -1 and the title to a default resource, but visible and enabled have no
 * defaults and must always be passed.
 */
data class ActionButtonState(
    val icon: Int = -1,
    val title: Int = MainResourceIds.action_button_default_title,
    val visible: Boolean,
    val enabled: Boolean
)
