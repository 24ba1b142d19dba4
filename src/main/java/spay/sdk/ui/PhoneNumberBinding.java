/*
 * Holds the phone number screen's root view and its four child views (back button, number field,
 * error label, continue button), so the screen can reach them directly. The binding does no lookup
 * of its own: every view comes in through the constructor ready-made, and getRoot returns the
 * stored root.
 */
package spay.sdk.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import spay.sdk.view.PhoneNumberCompositeView;

/** View binding of the phone number screen (back, the number field, its error label and continue). */
public final class PhoneNumberBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatButton backwardButton;
    public final PhoneNumberCompositeView phoneNumberView;
    public final AppCompatTextView exceptionView;
    public final MaterialButton continueButton;

    /**
     * The constructor keeps each view exactly as given and checks none of them, so a null argument
     * stays null in its final field.
     */
    public PhoneNumberBinding(ConstraintLayout rootView, AppCompatButton backwardButton, PhoneNumberCompositeView phoneNumberView, AppCompatTextView exceptionView, MaterialButton continueButton) {
        this.rootView = rootView;
        this.backwardButton = backwardButton;
        this.phoneNumberView = phoneNumberView;
        this.exceptionView = exceptionView;
        this.continueButton = continueButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
