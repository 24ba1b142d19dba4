/*
 * Declares one callback that reports a dialog's integer id and its close type as a String.
 */
package app.api

interface DialogResultListener {
    fun onDialogClosed(dialogId: Int, closeType: String)
}
