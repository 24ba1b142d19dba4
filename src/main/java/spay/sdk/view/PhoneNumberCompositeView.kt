package spay.sdk.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import spay.sdk.R
import spay.sdk.domain.model.PayStrategy

/** The phone number field of the phone number screen: the text the user types, and its keyboard. */
class PhoneNumberCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val field = AppCompatEditText(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    fun setText(text: String) = field.setText(text)

    fun getText(): Editable? = field.text

    fun setInputType(inputType: Int) {
        field.inputType = inputType
    }

    /** Paying by phone number asks for the number the bank knows; other strategies for the user's own. */
    fun setPayStrategy(strategy: PayStrategy) {
        field.setHint(if (strategy == PayStrategy.PayWithPhoneNumber) R.string.spay_phone_number_bank_hint else R.string.spay_phone_number_hint)
    }
}
