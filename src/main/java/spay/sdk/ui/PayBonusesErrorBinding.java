/*
 * Holds the pay-with-bonuses error layout's root and its two buttons, so a screen can reach them
 * without looking them up again. inflate builds the layout with no parent, finds both buttons by
 * id inside it and hands all three to the constructor; getRoot returns that root for the screen to
 * show.
 */
package spay.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import spay.sdk.R;

/** View binding of the pay-with-bonuses error screen (try again, to payment methods). */
public final class PayBonusesErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton tryAgainButton;
    public final MaterialButton toPaymentMethodsButton;

    public PayBonusesErrorBinding(ConstraintLayout rootView, MaterialButton tryAgainButton, MaterialButton toPaymentMethodsButton) {
        this.rootView = rootView;
        this.tryAgainButton = tryAgainButton;
        this.toPaymentMethodsButton = toPaymentMethodsButton;
    }

    public static PayBonusesErrorBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.spay_layout_pay_bonuses_error, null, false);
        // The root is cast to ConstraintLayout, so the layout's top view has to be one; both id
        // lookups search only under this root.
        return new PayBonusesErrorBinding((ConstraintLayout) root, root.findViewById(R.id.spay_lpbe_mb_try_again), root.findViewById(R.id.spay_lpbe_mb_to_payment_methods));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
