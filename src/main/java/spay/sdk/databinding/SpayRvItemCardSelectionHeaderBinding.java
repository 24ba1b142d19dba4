/*
 * Holds direct references to the card selection header's root layout, its message text and an
 * inner layout; getRoot hands the root to whatever hosts the binding.
 */
package spay.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** View binding of the card selection's header row (the "not enough money" line). */
public final class SpayRvItemCardSelectionHeaderBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatTextView headerNotEnoughMoney;
    public final LinearLayoutCompat layout;

    /**
     * The caller supplies every view, and the constructor only stores them.
     */
    public SpayRvItemCardSelectionHeaderBinding(LinearLayoutCompat rootView, AppCompatTextView headerNotEnoughMoney, LinearLayoutCompat layout) {
        this.rootView = rootView;
        this.headerNotEnoughMoney = headerNotEnoughMoney;
        this.layout = layout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
