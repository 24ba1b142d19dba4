/*
 * View binding whose root is the FrameLayout container, holding the CardView alongside it for
 * direct access.
 */
package spay.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardContainerBinding implements ViewBinding {
    public final FrameLayout container;
    public final CardView cardView;

    public CardContainerBinding(FrameLayout frameLayout, CardView cardView) {
        this.container = frameLayout;
        this.cardView = cardView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.container;
    }
}
