/*
 * Maps the inflated order_item layout onto a holder with one typed reference per required child
 * view, so callers reach those views without repeated lookups. The static inflate builds the view
 * tree and passes it to bind, and bind resolves every id in a fixed order, including a nested
 * header binding, before calling the private constructor. If an id is absent, bind stops at the
 * first one and throws a NullPointerException naming it, so no view field of a returned binding is
 * null. Every reference is final once built, and the root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import res.R;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

/**
 * Instances come only from bind, because the constructor is private; inflate is a shortcut that
 * ends in bind.
 */
public final class OrderItemBinding implements ViewBinding {

    /**
     * Private root of the item tree, handed out by getRoot with its concrete TouchableFrameLayout
     * type instead of plain View.
     */
    private final TouchableFrameLayout rootView;

    /**
     * Found under R.id.composeHeader; like each view field here it is assigned once in the
     * constructor and is non-null whenever bind returns normally.
     */
    public final ComposeView composeHeader;

    public final AppCompatCheckBox selectCheckBox;

    public final ConstraintLayout contentLayout;

    /**
     * A nested binding rather than a view: bind passes the included header subtree to
     * OrderHeaderBinding.bind, so views inside the header are reached one level deeper through
     * this object.
     */
    public final OrderHeaderBinding headerInclude;

    public final AppCompatImageView thumbnail;

    public final SimpleDraweeView photo;

    public final ComposeView composeFooter;

    public final AppCompatTextView titleText;

    public final SimpleDraweeView brandLogo;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    public final LinearLayoutCompat priceRow;

    public final LinearLayoutCompat discountRow;

    public final AppCompatImageView badgeIcon;

    public final LinearLayoutCompat ratingRow;

    public final ConstraintLayout detailsLayout;

    public final ProgressBar loadingBar;

    public final FrameLayout overlayFrame;

    /**
     * Same class as the root and as secondaryTouchArea, but a separate view resolved by its own
     * id.
     */
    public final TouchableFrameLayout touchArea;

    public final TouchableFrameLayout secondaryTouchArea;

    public final AppCompatTextView statusText;

    public final AppCompatTextView sizeText;

    public final AppCompatTextView colorText;

    public final AppCompatTextView countText;

    public final AppCompatTextView deliveryText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView expiryText;

    public final LinearLayoutCompat tagRow;

    public final AppCompatTextView footnoteText;

    public final AppCompatTextView actionText;

    /**
     * Does no checking of its own and only stores the references; all presence checks happen in
     * bind before this is called.
     */
    private OrderItemBinding(TouchableFrameLayout rootView,
            ComposeView composeHeader, AppCompatCheckBox selectCheckBox,
            ConstraintLayout contentLayout, OrderHeaderBinding headerInclude,
            AppCompatImageView thumbnail, SimpleDraweeView photo,
            ComposeView composeFooter, AppCompatTextView titleText,
            SimpleDraweeView brandLogo, AppCompatTextView subtitleText,
            AppCompatTextView priceText, LinearLayoutCompat priceRow,
            LinearLayoutCompat discountRow, AppCompatImageView badgeIcon,
            LinearLayoutCompat ratingRow, ConstraintLayout detailsLayout,
            ProgressBar loadingBar, FrameLayout overlayFrame,
            TouchableFrameLayout touchArea, TouchableFrameLayout secondaryTouchArea,
            AppCompatTextView statusText, AppCompatTextView sizeText,
            AppCompatTextView colorText, AppCompatTextView countText,
            AppCompatTextView deliveryText, AppCompatTextView dateText,
            AppCompatTextView expiryText, LinearLayoutCompat tagRow,
            AppCompatTextView footnoteText, AppCompatTextView actionText) {
        this.rootView = rootView;
        this.composeHeader = composeHeader;
        this.selectCheckBox = selectCheckBox;
        this.contentLayout = contentLayout;
        this.headerInclude = headerInclude;
        this.thumbnail = thumbnail;
        this.photo = photo;
        this.composeFooter = composeFooter;
        this.titleText = titleText;
        this.brandLogo = brandLogo;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.priceRow = priceRow;
        this.discountRow = discountRow;
        this.badgeIcon = badgeIcon;
        this.ratingRow = ratingRow;
        this.detailsLayout = detailsLayout;
        this.loadingBar = loadingBar;
        this.overlayFrame = overlayFrame;
        this.touchArea = touchArea;
        this.secondaryTouchArea = secondaryTouchArea;
        this.statusText = statusText;
        this.sizeText = sizeText;
        this.colorText = colorText;
        this.countText = countText;
        this.deliveryText = deliveryText;
        this.dateText = dateText;
        this.expiryText = expiryText;
        this.tagRow = tagRow;
        this.footnoteText = footnoteText;
        this.actionText = actionText;
    }

    /**
     * Returns the same root that bind received, after the cast to TouchableFrameLayout.
     */
    @Override
    public TouchableFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent fixed to false, so parent only supplies layout parameters, then
     * adds the root itself when asked; a null parent is fine only when attachToParent is false,
     * since addView on null throws a NullPointerException.
     */
    public static OrderItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so a layout lacking any required id
        // fails here, after the root may already sit in parent.
        return bind(root);
    }

    /**
     * Looks up each required id under rootView with ViewBindings.findChildViewById, storing the id
     * in id before every lookup so that a miss can break out with the failing id still recorded.
     */
    public static OrderItemBinding bind(View rootView) {
        // After a break this holds the first missing id; for example, if thumbnail and photo are
        // both absent, the break happens at thumbnail and photo is never looked up.
        int id;
        // The label lets every miss jump to the error path below with a single break; the block's
        // final statement returns, so code after it runs only after a break.
        missingId:
        {
            id = R.id.composeHeader;
            ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeHeader == null) {
                break missingId;
            }

            id = R.id.selectCheckBox;
            AppCompatCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectCheckBox == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.headerInclude;
            // Taken as a plain View because only the root of the included header is needed here;
            // its inner views are resolved by OrderHeaderBinding.bind.
            View headerInclude = ViewBindings.findChildViewById(rootView, id);
            if (headerInclude == null) {
                break missingId;
            }
            // The header binding is built at this point, before thumbnail and the later ids are
            // checked, so any exception it throws is seen ahead of misses further down.
            OrderHeaderBinding binding_headerInclude = OrderHeaderBinding.bind(headerInclude);

            id = R.id.thumbnail;
            AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.photo;
            SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.composeFooter;
            ComposeView composeFooter = ViewBindings.findChildViewById(rootView, id);
            if (composeFooter == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.brandLogo;
            SimpleDraweeView brandLogo = ViewBindings.findChildViewById(rootView, id);
            if (brandLogo == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.priceText;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.priceRow;
            LinearLayoutCompat priceRow = ViewBindings.findChildViewById(rootView, id);
            if (priceRow == null) {
                break missingId;
            }

            id = R.id.discountRow;
            LinearLayoutCompat discountRow = ViewBindings.findChildViewById(rootView, id);
            if (discountRow == null) {
                break missingId;
            }

            id = R.id.badgeIcon;
            AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.ratingRow;
            LinearLayoutCompat ratingRow = ViewBindings.findChildViewById(rootView, id);
            if (ratingRow == null) {
                break missingId;
            }

            id = R.id.detailsLayout;
            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.overlayFrame;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = R.id.touchArea;
            TouchableFrameLayout touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.secondaryTouchArea;
            TouchableFrameLayout secondaryTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (secondaryTouchArea == null) {
                break missingId;
            }

            id = R.id.statusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.sizeText;
            AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.colorText;
            AppCompatTextView colorText = ViewBindings.findChildViewById(rootView, id);
            if (colorText == null) {
                break missingId;
            }

            id = R.id.countText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.deliveryText;
            AppCompatTextView deliveryText = ViewBindings.findChildViewById(rootView, id);
            if (deliveryText == null) {
                break missingId;
            }

            id = R.id.dateText;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.expiryText;
            AppCompatTextView expiryText = ViewBindings.findChildViewById(rootView, id);
            if (expiryText == null) {
                break missingId;
            }

            id = R.id.tagRow;
            LinearLayoutCompat tagRow = ViewBindings.findChildViewById(rootView, id);
            if (tagRow == null) {
                break missingId;
            }

            id = R.id.footnoteText;
            AppCompatTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = R.id.actionText;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Reached only when all thirty lookups succeeded; the cast expects the layout root to
            // be a TouchableFrameLayout and throws ClassCastException otherwise.
            return new OrderItemBinding((TouchableFrameLayout) rootView, composeHeader, selectCheckBox,
                    contentLayout, binding_headerInclude, thumbnail, photo, composeFooter, titleText, brandLogo,
                    subtitleText, priceText, priceRow, discountRow, badgeIcon, ratingRow, detailsLayout,
                    loadingBar, overlayFrame, touchArea, secondaryTouchArea, statusText, sizeText, colorText,
                    countText, deliveryText, dateText, expiryText, tagRow, footnoteText, actionText);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // reads as a resource name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout missing only actionText yields a message ending in id/actionText, since
        // actionText is the last id checked and no earlier check broke.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
