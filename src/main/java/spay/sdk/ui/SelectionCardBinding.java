/*
 * ViewBinding for the card-selection list item. The static inflate method inflates the
 * spay_rv_item_card_selection layout, optionally attaches it to a parent, and then looks up six
 * required child views by ID. If every lookup succeeds, it returns a binding holding direct
 * references to them. Otherwise it throws NullPointerException naming the first missing ID. The
 * layout's root must be a CardView, since it is cast to one and also exposed as cardView.
 */
package spay.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import spay.sdk.R;
import spay.sdk.view.CardLogoCompositeView;
import spay.sdk.view.SpayBonusCompositeView;

public final class SelectionCardBinding implements ViewBinding {

    /**
     * Root of the inflated item, also returned by getRoot.
     */
    public final CardView rootView;

    public final CardLogoCompositeView cardLogoView;

    public final ConstraintLayout contentContainer;

    /**
     * Refers to the same CardView object as rootView, because inflate passes the root for both.
     */
    public final CardView cardView;

    public final AppCompatImageView statusIcon;

    public final AppCompatTextView cardDescription;

    public final AppCompatTextView cardTitle;

    public final SpayBonusCompositeView bonusView;

    public SelectionCardBinding(CardView cardView, CardLogoCompositeView cardLogoCompositeView, ConstraintLayout constraintLayout, CardView cardView2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, SpayBonusCompositeView spayBonusCompositeView) {
        this.rootView = cardView;
        this.cardLogoView = cardLogoCompositeView;
        this.contentContainer = constraintLayout;
        this.cardView = cardView2;
        this.statusIcon = appCompatImageView;
        this.cardDescription = appCompatTextView;
        this.cardTitle = appCompatTextView2;
        this.bonusView = spayBonusCompositeView;
    }

    public static SelectionCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still uses the parent's layout params but leaves
        // attaching to the explicit addView below. The result is therefore always the item root
        // itself, not the parent.
        View inflate = layoutInflater.inflate(R.layout.spay_rv_item_card_selection, viewGroup, false);
        // When z is true the item is added to viewGroup. When it is false the caller attaches it
        // later, as a RecyclerView adapter does.
        if (z) {
            viewGroup.addView(inflate);
        }
        // i always holds the ID of the lookup in progress. When a lookup returns null, the final
        // throw can name exactly that view.
        int i = R.id.spay_rics_card_logo_cv;
        CardLogoCompositeView cardLogoCompositeView = (CardLogoCompositeView) ViewBindings.findChildViewById(inflate, i);
        if (cardLogoCompositeView != null) {
            i = R.id.spay_rics_cl_content_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
            if (constraintLayout != null) {
                // The cast comes after the first two lookups. A non-CardView root therefore fails
                // with ClassCastException only once those two views are found.
                CardView cardView = (CardView) inflate;
                i = R.id.spay_rics_iv_status;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, i);
                if (appCompatImageView != null) {
                    i = R.id.spay_rics_tv_card_description;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, i);
                    if (appCompatTextView != null) {
                        i = R.id.spay_rics_tv_card_title;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, i);
                        if (appCompatTextView2 != null) {
                            i = R.id.spay_sbcv_bonus;
                            SpayBonusCompositeView spayBonusCompositeView = (SpayBonusCompositeView) ViewBindings.findChildViewById(inflate, i);
                            if (spayBonusCompositeView != null) {
                                // The root CardView is passed twice, filling both rootView and
                                // cardView.
                                return new SelectionCardBinding(cardView, cardLogoCompositeView, constraintLayout, cardView, appCompatImageView, appCompatTextView, appCompatTextView2, spayBonusCompositeView);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName gives the full name, for example
        // package:id/spay_rics_iv_status when the status icon is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
