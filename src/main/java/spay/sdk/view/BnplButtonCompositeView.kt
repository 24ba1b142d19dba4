package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The pay screen's button for paying in parts (BNPL). */
class BnplButtonCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        /** Whether the plan offered is the six-part one; once set it stays for the session. */
        var isSixPartPaymentSelected = false
    }
}
