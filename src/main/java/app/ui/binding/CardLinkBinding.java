/*
 * Binds the card-linking form layout, rooted in a NestedScrollView, to typed references for its
 * input fields, action button, card header icon and texts, and the layouts that hold them. inflate
 * builds the tree from the card_link layout and passes it straight to bind. bind resolves nine
 * child ids in a fixed sequence and either returns a fully populated binding or throws for the
 * first id it cannot find. The root stays private and is exposed through getRoot with its concrete
 * scroll-view type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.res.R;

import ru.renrevo.app.widgets.InputFieldLinkCardButtonView;
import ru.renrevo.app.widgets.InputFieldLinkCardView;
import ru.renrevo.app.widgets.InputFieldNewCardView;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class CardLinkBinding implements ViewBinding {

    /**
     * Uses a covariant return of NestedScrollView rather than View, so callers can use scroll-view
     * methods without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public final ActionButton actionButton;
    public final InputFieldLinkCardButtonView linkCardButtonView;
    public final InputFieldLinkCardView linkCardView;
    public final InputFieldNewCardView newCardView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public final ConstraintLayout cardsLayout;
    public final LinearLayout formLayout;
    private final NestedScrollView root;
    /**
     * Argument order follows the lookup order in bind. The two text views, title and sub, share a
     * type, so swapping them would still compile.
     */
    private CardLinkBinding(NestedScrollView r, InputFieldLinkCardButtonView btn, ActionButton act, LinearLayout form, InputFieldNewCardView ncv, ConstraintLayout cards, AppCompatImageView ico, InputFieldLinkCardView lcv, AppCompatTextView title, AppCompatTextView sub) {
        this.root = r;
        this.linkCardButtonView = btn;
        this.actionButton = act;
        this.formLayout = form;
        this.newCardView = ncv;
        this.cardsLayout = cards;
        this.iconView = ico;
        this.linkCardView = lcv;
        this.titleView = title;
        this.subtitleView = sub;
    }

    public static CardLinkBinding inflate(LayoutInflater inflater, ViewGroup p, boolean attachToParent) {
        // The inflater gets p only for layout params, with attach set to false. The explicit
        // addView below attaches the view when asked, so p may be null only when attachToParent is
        // false.
        View view = inflater.inflate(R.layout.card_link, p, false);
        if (attachToParent) {
            p.addView(view);
        }
        return bind(view);
    }

    public static CardLinkBinding bind(View view) {
        // Lookups are nested, so each id is searched only after all earlier ones were found. i is
        // reassigned before every search, so it always names the id currently being checked.
        int i = R.id.link_card_button;
        InputFieldLinkCardButtonView btn = (InputFieldLinkCardButtonView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (btn != null) {
            i = R.id.action_button;
            ActionButton act = (ActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (act != null) {
                i = R.id.form_layout;
                LinearLayout form = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (form != null) {
                    i = R.id.new_card;
                    InputFieldNewCardView ncv = (InputFieldNewCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (ncv != null) {
                        i = R.id.cards_layout;
                        ConstraintLayout cards = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (cards != null) {
                            i = R.id.card_icon;
                            AppCompatImageView ico = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (ico != null) {
                                i = R.id.link_card;
                                InputFieldLinkCardView lcv = (InputFieldLinkCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (lcv != null) {
                                    i = R.id.card_title;
                                    AppCompatTextView title = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (title != null) {
                                        i = R.id.card_subtitle;
                                        AppCompatTextView sub = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (sub != null) {
                                            // The root cast comes last, so a root that is not a
                                            // NestedScrollView fails with ClassCastException only
                                            // after all nine children were found.
                                            return new CardLinkBinding((NestedScrollView) view, btn, act, form, ncv, cards, ico, lcv, title, sub);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, for example, the form layout is absent, i still holds form_layout and the message
        // carries that resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
