/*
 * Callback asking the host for a popup anchored at a view, possibly null.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.View

interface ProductAnchorListener {
    fun showAnchorPopup(anchor: View?)
}
