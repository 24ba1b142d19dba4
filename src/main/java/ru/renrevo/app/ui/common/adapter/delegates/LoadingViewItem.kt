/*
 * Singleton loading row whose constant tag makes all loading entries diff as one.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.DiffItem

object LoadingViewItem : DiffItem {
    override fun uniqueTag(): String {
        return "LoadingViewItem"
    }
}
