/*
 * Binds a coordinator-layout screen with an app bar, a collapsing toolbar, toolbar texts and
 * images, and a content frame. Both inflate overloads build the tree from
 * LayoutIds.collapsingToolbar and pass it to bind. The one-argument form uses no parent and never
 * attaches. bind resolves nine children in a fixed order and returns a binding only if all are
 * present. Otherwise it throws a NullPointerException with the name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollapsingToolbarBinding2 implements ViewBinding {
    private final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final AppCompatImageView backImage;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final FrameLayout contentFrame;

    /**
     * Looked up with ResourceIds.iconImage, the same ID DividerRowBinding3 uses for its image.
     * Each search only covers views under its own root.
     */
    public final AppCompatImageView logoImage;

    public final Toolbar toolbar;

    public final AppCompatTextView actionText;

    public final AppCompatTextView titleView;

    public final AppCompatTextView subtitleView;

    /**
     * Private, and its argument order differs from the field order, so any new field must be
     * threaded through bind and this signature together.
     */
    private CollapsingToolbarBinding2(CoordinatorLayout root, AppBarLayout appBar,
                                      AppCompatImageView backImage, AppCompatTextView titleView, AppCompatTextView subtitleView,
                                      CollapsingToolbarLayout collapsingToolbar, FrameLayout contentFrame,
                                      AppCompatImageView logoImage, Toolbar toolbar, AppCompatTextView actionText) {
        this.root = root;
        this.appBar = appBar;
        this.backImage = backImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.collapsingToolbar = collapsingToolbar;
        this.contentFrame = contentFrame;
        this.logoImage = logoImage;
        this.toolbar = toolbar;
        this.actionText = actionText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * With a null parent and no attachment, the inflater has no container from which to create the
     * root's layout params, and the view is left outside any hierarchy.
     */
    public static CollapsingToolbarBinding2 inflate(LayoutInflater inflater) {
        return CollapsingToolbarBinding2.inflate(inflater, null, false);
    }

    public static CollapsingToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated unattached so that the attachToParent flag alone decides whether addView runs.
        // That step needs a non-null parent.
        View root = inflater.inflate(LayoutIds.collapsingToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CollapsingToolbarBinding2.bind(root);
    }

    public static CollapsingToolbarBinding2 bind(View rootView) {
        int id;
        // The order here sets which ID is reported when several views are missing: the app bar is
        // checked first and the action text last.
        missingId: {
            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.backImage;
            AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = ResourceIds.toolbarTitle;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.toolbarSubtitle;
            AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ResourceIds.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds.iconImage;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // ResourceIds.toolbar is also the ID WebPageBinding2 resolves for its included
            // toolbar.
            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.toolbarAction;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. A root that is not a CoordinatorLayout
            // throws ClassCastException here.
            return new CollapsingToolbarBinding2((CoordinatorLayout) rootView, appBar, backImage,
                    titleView, subtitleView, collapsingToolbar, contentFrame, logoImage, toolbar,
                    actionText);
        }
        // id still holds the ID that produced the null, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
