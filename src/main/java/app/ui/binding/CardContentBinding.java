/*
 * Binds a card layout's views to public fields: text views, a detail Group, a photo, a badge, a
 * divider and nested layouts. inflate creates the tree from LayoutIds.cardContent and passes it to
 * bind. bind resolves thirteen children by ID in a fixed order and builds the binding only when
 * all of them are present. The first absent child stops the search, and the code throws a
 * NullPointerException carrying that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.facebook.drawee.view.SimpleDraweeView;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class CardContentBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the incoming view to
     * ConstraintLayout only after every child lookup has succeeded.
     */
    private final ConstraintLayout root;

    public final TouchableFrameLayout container;

    public final AppCompatTextView actionText;

    public final AppCompatTextView detailText;

    /**
     * As a ConstraintLayout Group, its visibility setting is applied to the views it references in
     * the layout. bind still looks it up like any other child.
     */
    public final Group detailGroup;

    public final AppCompatTextView oldPriceText;

    public final AppCompatTextView priceText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public final ConstraintLayout contentLayout;

    /**
     * Filled from ResourceIds.infoText rather than a card-prefixed ID.
     */
    public final AppCompatTextView footerText;

    public final AppCompatImageView badgeImage;

    public final SimpleDraweeView photo;

    public final Divider divider;

    /**
     * Private, so instances come only from bind, which passes non-null views. The parameter order
     * differs from the field declaration order, so any call has to follow this signature.
     */
    private CardContentBinding(ConstraintLayout root, TouchableFrameLayout container,
            AppCompatTextView titleText, AppCompatTextView subtitleText,
            AppCompatTextView detailText, Group detailGroup, AppCompatTextView priceText,
            AppCompatTextView oldPriceText, ConstraintLayout contentLayout,
            SimpleDraweeView photo, AppCompatImageView badgeImage, AppCompatTextView footerText,
            AppCompatTextView actionText, Divider divider) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.detailGroup = detailGroup;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.contentLayout = contentLayout;
        this.photo = photo;
        this.badgeImage = badgeImage;
        this.footerText = footerText;
        this.actionText = actionText;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CardContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attach set to false, parent only supplies layout params. Attachment is decided by
        // the flag below, which needs a non-null parent when true.
        View root = inflater.inflate(LayoutIds.cardContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CardContentBinding.bind(root);
    }

    public static CardContentBinding bind(View rootView) {
        // Holds the ID of the lookup in progress. After a break it names the view that came back
        // null, and the code after the block reports it.
        int id;
        // Each step assigns id and then breaks on null, so lookups later in the order are never
        // tried. For example, if cardPrice is absent, the five lookups before it succeed, id
        // equals ResourceIds.cardPrice, and the seven after it are skipped.
        missingId: {
            id = ResourceIds.cardContainer;
            TouchableFrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.cardTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.cardSubtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.cardDetail;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.cardDetailGroup;
            Group detailGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailGroup == null) {
                break missingId;
            }

            id = ResourceIds.cardPrice;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.cardOldPrice;
            AppCompatTextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
            if (oldPriceText == null) {
                break missingId;
            }

            id = ResourceIds.cardContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.cardPhoto;
            SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = ResourceIds.cardBadge;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.infoText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.cardAction;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ResourceIds.cardDivider;
            Divider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new CardContentBinding((ConstraintLayout) rootView, container, titleText,
                    subtitleText, detailText, detailGroup, priceText, oldPriceText, contentLayout,
                    photo, badgeImage, footerText, actionText, divider);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message shows a
        // readable name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
