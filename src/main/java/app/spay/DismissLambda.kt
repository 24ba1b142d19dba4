/*
 * No-argument callback that dismisses the wrapped dialog when invoked.
 */
package app.spay

import android.app.Dialog as AppDialog

class DismissLambda(
    private val dialog: AppDialog
) : () -> Unit {
    override fun invoke() {
        this.dialog.dismiss()
    }
}
