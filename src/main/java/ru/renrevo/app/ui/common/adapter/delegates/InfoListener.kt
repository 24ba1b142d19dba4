/*
 * Listener receiving an info string when that info is shown.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface InfoListener {
    fun onInfoShown(info: String)
}
