/*
 * Holds direct references to an instalment payment row's root and its two text views, so a holder
 * can set them without view lookups; getRoot returns the root layout.
 */
package spay.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of an instalment plan's payment row (its amount and the plan's total). */
public final class SpayRvItemBnplPaymentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView spaySloTvAmount;
    public final AppCompatTextView spaySloTvAmountBnplTotal;

    /**
     * The caller supplies every view, and the constructor only stores them, without inflating or
     * checking anything.
     */
    public SpayRvItemBnplPaymentBinding(ConstraintLayout rootView, AppCompatTextView spaySloTvAmount, AppCompatTextView spaySloTvAmountBnplTotal) {
        this.rootView = rootView;
        this.spaySloTvAmount = spaySloTvAmount;
        this.spaySloTvAmountBnplTotal = spaySloTvAmountBnplTotal;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
