package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The card's logo in the SDK's card rows: the frame a row's card logo is drawn in. */
class CardLogoCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
