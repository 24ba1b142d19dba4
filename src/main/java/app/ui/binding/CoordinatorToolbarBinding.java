/*
 * Binds a CoordinatorLayout screen shell with an app bar, a toolbar and a content frame, so
 * callers reach each view through a typed field. Either inflate overload builds the tree and
 * passes it to bind. The one-argument form inflates with no parent and leaves the view detached.
 * bind resolves the children in a fixed order and throws on the first one that is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import com.google.android.material.appbar.AppBarLayout;

public final class CoordinatorToolbarBinding implements ViewBinding {
    public final FrameLayout contentFrame;

    public final Toolbar toolbar;

    /**
     * Same object as root: bind fills it by casting rootView rather than searching for a child.
     */
    public final CoordinatorLayout coordinator;

    public final AppBarLayout appBar;

    private final CoordinatorLayout root;

    private CoordinatorToolbarBinding(CoordinatorLayout root, FrameLayout contentFrame,
            Toolbar toolbar, CoordinatorLayout coordinator, AppBarLayout appBar) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.coordinator = coordinator;
        this.appBar = appBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static CoordinatorToolbarBinding inflate(LayoutInflater inflater) {
        // With no parent, no container supplies layout params and nothing is attached; the caller
        // adds getRoot() wherever it needs it.
        return inflate(inflater, null, false);
    }

    public static CoordinatorToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(StringIds.coordinator_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoordinatorToolbarBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This is a cast, not a lookup, so it cannot fail with the missing-id error; a root of
            // another type throws ClassCastException here instead.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = ResourceIds.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // rootView is passed twice, once as root and once as coordinator.
            return new CoordinatorToolbarBinding((CoordinatorLayout) rootView, contentFrame, toolbar, coordinator, appBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
