/*
 * Binds an already-inflated button grid layout to typed fields: three touchable tiles with a title
 * or an icon each, a footer with a label and a value, and the inner grid container. Only bind is
 * offered, so the caller inflates the layout and passes its root, which must be a
 * ConstraintLayout. bind checks the nine child ids one after another and stops at the first that
 * is absent. The private constructor stores the results, so every public view field is non-null.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.R;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ButtonGridBinding implements ViewBinding {

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public final AppCompatTextView firstTitle;
    public final AppCompatImageView secondIcon;
    public final AppCompatTextView thirdTitle;
    public final AppCompatTextView footerLabel;
    public final AppCompatTextView footerValue;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout gridLayout;
    /**
     * Holds the same object as root, because bind passes the cast root view both as r and as cont.
     */
    public final ConstraintLayout rootContainer;
    public final TouchableFrameLayout firstTile;
    public final TouchableFrameLayout secondTile;
    public final TouchableFrameLayout thirdTile;
    private final ConstraintLayout root;
    /**
     * Parameters arrive in the lookup order of bind, not in field order. Swapping two of the same
     * type, such as the title and label text views, would compile but wire the wrong views.
     */
    private ButtonGridBinding(ConstraintLayout r, ConstraintLayout grid, ConstraintLayout cont, TouchableFrameLayout ft, AppCompatTextView ft2, TouchableFrameLayout st, AppCompatImageView si, TouchableFrameLayout tt, AppCompatTextView tt2, ConstraintLayout fl, AppCompatTextView fl2, AppCompatTextView fv) {
        this.root = r;
        this.gridLayout = grid;
        this.rootContainer = cont;
        this.firstTile = ft;
        this.firstTitle = ft2;
        this.secondTile = st;
        this.secondIcon = si;
        this.thirdTile = tt;
        this.thirdTitle = tt2;
        this.footerLayout = fl;
        this.footerLabel = fl2;
        this.footerValue = fv;
    }

    /**
     * Each findChildViewById call searches the children of view for one id and yields null when
     * none matches. The nested checks mean later ids are looked up only after the earlier ones
     * succeed.
     */
    public static ButtonGridBinding bind(View view) {
        int i = R.id.grid_layout;
        ConstraintLayout grid = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (grid != null) {
            // The cast happens right after the grid lookup. When the grid is present but the root
            // is not a ConstraintLayout, a ClassCastException is thrown before the remaining ids
            // are checked.
            ConstraintLayout cont = (ConstraintLayout) view;
            i = R.id.first_tile;
            TouchableFrameLayout ft = (TouchableFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (ft != null) {
                i = R.id.first_title;
                AppCompatTextView ft2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (ft2 != null) {
                    i = R.id.second_tile;
                    TouchableFrameLayout st = (TouchableFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (st != null) {
                        i = R.id.second_icon;
                        AppCompatImageView si = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (si != null) {
                            i = R.id.third_tile;
                            TouchableFrameLayout tt = (TouchableFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (tt != null) {
                                i = R.id.third_title;
                                AppCompatTextView tt2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (tt2 != null) {
                                    i = R.id.footer_layout;
                                    ConstraintLayout fl = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (fl != null) {
                                        i = R.id.footer_label;
                                        AppCompatTextView fl2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (fl2 != null) {
                                            i = R.id.footer_value;
                                            AppCompatTextView fv = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (fv != null) {
                                                return new ButtonGridBinding((ConstraintLayout) view, grid, cont, ft, ft2, st, si, tt, tt2, fl, fl2, fv);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the id left in i, which is the first one whose lookup came back null. If only the
        // footer value is absent, the message carries the footer_value resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
