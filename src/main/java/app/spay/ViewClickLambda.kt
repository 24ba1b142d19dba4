/*
 * Builds a click listener that dispatches ClickAction to the owner's ViewReducer on every click.
 */
package app.spay

import android.view.View
import spay.sdk.ui.ClickAction
import spay.sdk.ui.FlowRepository
import spay.sdk.ui.ViewReducer

fun ViewClickLambda(owner: FlowRepository): (View) -> Unit = {
    (owner.reducer() as ViewReducer).dispatch(ClickAction)
}
