/*
 * Binds the shop_details layout into a holder of final, typed references covering a constraint
 * barrier, two action buttons, two dividers, a colour line, three shop views, text and row views
 * and an icon. bind checks seventeen ids in fixed order and builds the holder only when every one
 * resolves; the first miss ends the checks with a NullPointerException naming that id. inflate
 * creates the tree and passes it to bind, and getRoot returns the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.app.widgets.LineColorView;
import ru.renrevo.app.widgets.ShopView;
import ru.renrevo.common.ui.basexml.view.ActionButton;

import res.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and it validates
 * every view beforehand.
 */
public final class ShopDetailsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout helper, not a visible widget, yet bind requires it like any other view,
     * so taking it out of the layout makes binding fail.
     */
    public final Barrier priceBarrier;

    public final ActionButton buyButton;

    public final Divider topDivider;

    public final Divider bottomDivider;

    public final LineColorView colorLine;

    public final AppCompatTextView titleText;

    public final LinearLayout sizeRow;

    /**
     * shopOne, shopTwo and shopThree share one type but use three distinct ids, each checked on
     * its own.
     */
    public final ShopView shopOne;

    public final ShopView shopTwo;

    public final ShopView shopThree;

    public final AppCompatTextView stockText;

    public final ActionButton cartButton;

    public final AppCompatTextView discountText;

    public final AppCompatImageView shopIcon;

    public final AppCompatTextView footerText;

    public final LinearLayout footerRow;

    /**
     * Stores the seventeen views and the root unchanged and checks nothing; bind has already
     * confirmed each is non-null.
     */
    private ShopDetailsBinding(ConstraintLayout rootView, Barrier priceBarrier,
            ActionButton buyButton, Divider topDivider,
            Divider bottomDivider, LineColorView colorLine,
            AppCompatTextView titleText, LinearLayout sizeRow,
            ShopView shopOne, ShopView shopTwo, ShopView shopThree,
            AppCompatTextView stockText, ActionButton cartButton,
            AppCompatTextView discountText, AppCompatImageView shopIcon,
            AppCompatTextView footerText, LinearLayout footerRow) {
        this.rootView = rootView;
        this.priceBarrier = priceBarrier;
        this.buyButton = buyButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.colorLine = colorLine;
        this.titleText = titleText;
        this.sizeRow = sizeRow;
        this.shopOne = shopOne;
        this.shopTwo = shopTwo;
        this.shopThree = shopThree;
        this.stockText = stockText;
        this.cartButton = cartButton;
        this.discountText = discountText;
        this.shopIcon = shopIcon;
        this.footerText = footerText;
        this.footerRow = footerRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so parent only supplies layout parameters, then calls addView
     * when attachToParent is true, which needs a non-null parent.
     */
    public static ShopDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shop_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each id under rootView with ViewBindings.findChildViewById, writing the id into id
     * before each lookup so a break leaves it naming the view that was absent.
     */
    public static ShopDetailsBinding bind(View rootView) {
        // Only the first miss is recorded: with both sizeRow and footerRow absent, the break
        // happens at sizeRow and footerRow is never searched.
        int id;
        missingId:
        {
            // The barrier comes first, so if it is missing the error names priceBarrier even when
            // other views are missing too.
            id = R.id.priceBarrier;
            Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
            if (priceBarrier == null) {
                break missingId;
            }

            id = R.id.buyButton;
            ActionButton buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.topDivider;
            Divider topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            Divider bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.colorLine;
            LineColorView colorLine = ViewBindings.findChildViewById(rootView, id);
            if (colorLine == null) {
                break missingId;
            }

            // Bound to the field titleText but looked up as shopTitleText, so a miss is reported
            // under shopTitleText.
            id = R.id.shopTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.sizeRow;
            LinearLayout sizeRow = ViewBindings.findChildViewById(rootView, id);
            if (sizeRow == null) {
                break missingId;
            }

            id = R.id.shopOne;
            ShopView shopOne = ViewBindings.findChildViewById(rootView, id);
            if (shopOne == null) {
                break missingId;
            }

            id = R.id.shopTwo;
            ShopView shopTwo = ViewBindings.findChildViewById(rootView, id);
            if (shopTwo == null) {
                break missingId;
            }

            id = R.id.shopThree;
            ShopView shopThree = ViewBindings.findChildViewById(rootView, id);
            if (shopThree == null) {
                break missingId;
            }

            id = R.id.stockText;
            AppCompatTextView stockText = ViewBindings.findChildViewById(rootView, id);
            if (stockText == null) {
                break missingId;
            }

            id = R.id.cartButton;
            ActionButton cartButton = ViewBindings.findChildViewById(rootView, id);
            if (cartButton == null) {
                break missingId;
            }

            id = R.id.discountText;
            AppCompatTextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = R.id.shopIcon;
            AppCompatImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
            if (shopIcon == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.footerRow;
            LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned views; the cast expects the layout
            // root to be a ConstraintLayout and throws ClassCastException otherwise.
            return new ShopDetailsBinding((ConstraintLayout) rootView, priceBarrier, buyButton,
                    topDivider, bottomDivider, colorLine, titleText, sizeRow, shopOne, shopTwo, shopThree,
                    stockText, cartButton, discountText, shopIcon, footerText, footerRow);
        }
        // The message joins a fixed prefix with the resource name from getResourceName, so a
        // failure reads like Missing required view with ID: followed by the package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
