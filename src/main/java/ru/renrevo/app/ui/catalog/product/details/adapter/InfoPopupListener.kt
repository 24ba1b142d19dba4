/*
 * Host callback that shows an info text popup at an anchor view.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.View

interface InfoPopupListener {
    fun showInfoPopup(info: String?, anchor: View?)
}
