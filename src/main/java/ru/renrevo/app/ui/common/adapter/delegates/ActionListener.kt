/*
 * Declares a callback that receives an action string with an integer id.
 */
package ru.renrevo.app.ui.common.adapter.delegates

interface ActionListener {
    fun performAction(action: String, id: Int)
}
