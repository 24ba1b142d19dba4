/*
 * View binding for a card row: a logo view, a more-cards icon, and description and title texts
 * inside a ConstraintLayout root. bind resolves each child by resource id under a given root and
 * returns a binding only when all four are present, and getRoot returns that layout.
 */
package spay.sdk.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import spay.sdk.R;
import spay.sdk.view.CardLogoCompositeView;

public final class SilsCardBinding implements ViewBinding {
    public final CardLogoCompositeView cardLogoView;
    public final AppCompatTextView cardDescriptionText;
    public final AppCompatTextView cardTitleText;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView moreCardsIcon;

    /**
     * Parameter order differs from field order: icon, description text, title text, root layout,
     * then logo view.
     */
    public SilsCardBinding(AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, ConstraintLayout constraintLayout, CardLogoCompositeView cardLogoCompositeView) {
        this.rootLayout = constraintLayout;
        this.cardLogoView = cardLogoCompositeView;
        this.moreCardsIcon = appCompatImageView;
        this.cardDescriptionText = appCompatTextView;
        this.cardTitleText = appCompatTextView2;
    }

    /**
     * The lookups run in a fixed order, and id always holds the id of the most recent lookup, so
     * the error message names the first missing view.
     */
    public static SilsCardBinding bind(View view) {
        int id = R.id.spay_silsc_card_logo_cv;
        CardLogoCompositeView cardLogoCompositeView = (CardLogoCompositeView) ViewBindings.findChildViewById(view, id);
        if (cardLogoCompositeView != null) {
            // The root itself is cast to ConstraintLayout, so a root of another type fails with
            // ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.spay_silsc_iv_more_cards;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = R.id.spay_silsc_tv_card_description;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView != null) {
                    id = R.id.spay_silsc_tv_card_title;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView2 != null) {
                        return new SilsCardBinding(appCompatImageView, appCompatTextView, appCompatTextView2, constraintLayout, cardLogoCompositeView);
                    }
                }
            }
        }
        // Example: if the logo is found but the more-cards icon is missing, id still holds
        // spay_silsc_iv_more_cards, and the exception names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
