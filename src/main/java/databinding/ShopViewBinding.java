/*
 * View binding for the shop card. bind searches all fifteen children under a ConstraintLayout root
 * before checking any of them, then checks them in the same order and throws for the first null.
 * The divider, the badge container and icon, eleven FrameLayout containers and two text labels all
 * must be present. inflate always attaches the new view to parent before binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.R;

/**
 * Binding of layout/shop_view: the shop card's divider, brand badge, the department and service
 * blocks and the working-hours rows.
 */
public final class ShopViewBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Typed as plain View, so the divider can be any view class in the XML.
     */
    public final View divider;

    public final FrameLayout badgeContainer;

    public final AppCompatImageView badgeIcon;

    public final FrameLayout titleContainer;

    public final FrameLayout subtitleContainer;

    public final FrameLayout detailContainer;

    public final FrameLayout captionContainer;

    public final FrameLayout statusContainer;

    public final FrameLayout valueContainer;

    public final FrameLayout footerContainer;

    public final FrameLayout rowContainer;

    public final FrameLayout actionContainer;

    public final AppCompatTextView totalLabel;

    public final FrameLayout summaryContainer;

    public final AppCompatTextView summaryLabel;

    /**
     * Fifteen positional parameters, eleven of them FrameLayout. Swapping two containers still
     * compiles and would silently bind one to the other's field, so the argument order here and in
     * bind must follow the field order.
     */
    private ShopViewBinding(ConstraintLayout root, View divider, FrameLayout badgeContainer, AppCompatImageView badgeIcon, FrameLayout titleContainer, FrameLayout subtitleContainer, FrameLayout detailContainer, FrameLayout captionContainer, FrameLayout statusContainer, FrameLayout valueContainer, FrameLayout footerContainer, FrameLayout rowContainer, FrameLayout actionContainer, AppCompatTextView totalLabel, FrameLayout summaryContainer, AppCompatTextView summaryLabel) {
        this.root = root;
        this.divider = divider;
        this.badgeContainer = badgeContainer;
        this.badgeIcon = badgeIcon;
        this.titleContainer = titleContainer;
        this.subtitleContainer = subtitleContainer;
        this.detailContainer = detailContainer;
        this.captionContainer = captionContainer;
        this.statusContainer = statusContainer;
        this.valueContainer = valueContainer;
        this.footerContainer = footerContainer;
        this.rowContainer = rowContainer;
        this.actionContainer = actionContainer;
        this.totalLabel = totalLabel;
        this.summaryContainer = summaryContainer;
        this.summaryLabel = summaryLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates layout/shop_view into parent and binds it. */
    public static ShopViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.shop_view, parent, false);
        parent.addView(view);
        return bind(view);
    }

    /**
     * Unlike the other bindings, every lookup runs first, even after one returns null. The checks
     * then follow in lookup order, so the reported id is still the first missing in that order. If
     * badge_icon and row_container are both absent, the message names badge_icon.
     */
    public static ShopViewBinding bind(View view) {
        View divider = ViewBindings.findChildViewById(view, R.id.divider);
        FrameLayout badgeContainer = ViewBindings.findChildViewById(view, R.id.badge_container);
        AppCompatImageView badgeIcon = ViewBindings.findChildViewById(view, R.id.badge_icon);
        FrameLayout titleContainer = ViewBindings.findChildViewById(view, R.id.title_container);
        FrameLayout subtitleContainer = ViewBindings.findChildViewById(view, R.id.subtitle_container);
        FrameLayout detailContainer = ViewBindings.findChildViewById(view, R.id.detail_container);
        FrameLayout captionContainer = ViewBindings.findChildViewById(view, R.id.caption_container);
        FrameLayout statusContainer = ViewBindings.findChildViewById(view, R.id.status_container);
        FrameLayout valueContainer = ViewBindings.findChildViewById(view, R.id.value_container);
        FrameLayout footerContainer = ViewBindings.findChildViewById(view, R.id.footer_container);
        FrameLayout rowContainer = ViewBindings.findChildViewById(view, R.id.row_container);
        FrameLayout actionContainer = ViewBindings.findChildViewById(view, R.id.action_container);
        AppCompatTextView totalLabel = ViewBindings.findChildViewById(view, R.id.total_label);
        FrameLayout summaryContainer = ViewBindings.findChildViewById(view, R.id.summary_container);
        AppCompatTextView summaryLabel = ViewBindings.findChildViewById(view, R.id.summary_label);
        // Each check throws the exception that missing builds, so only the first null in this
        // sequence is reported.
        if (divider == null) throw missing(view, R.id.divider);
        if (badgeContainer == null) throw missing(view, R.id.badge_container);
        if (badgeIcon == null) throw missing(view, R.id.badge_icon);
        if (titleContainer == null) throw missing(view, R.id.title_container);
        if (subtitleContainer == null) throw missing(view, R.id.subtitle_container);
        if (detailContainer == null) throw missing(view, R.id.detail_container);
        if (captionContainer == null) throw missing(view, R.id.caption_container);
        if (statusContainer == null) throw missing(view, R.id.status_container);
        if (valueContainer == null) throw missing(view, R.id.value_container);
        if (footerContainer == null) throw missing(view, R.id.footer_container);
        if (rowContainer == null) throw missing(view, R.id.row_container);
        if (actionContainer == null) throw missing(view, R.id.action_container);
        if (totalLabel == null) throw missing(view, R.id.total_label);
        if (summaryContainer == null) throw missing(view, R.id.summary_container);
        if (summaryLabel == null) throw missing(view, R.id.summary_label);
        // The root cast to ConstraintLayout happens only after all fifteen checks pass.
        return new ShopViewBinding((ConstraintLayout) view, divider, badgeContainer, badgeIcon, titleContainer, subtitleContainer, detailContainer, captionContainer, statusContainer, valueContainer, footerContainer, rowContainer, actionContainer, totalLabel, summaryContainer, summaryLabel);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw missing(...) and
     * the compiler knows that branch ends there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
