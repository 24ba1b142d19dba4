/*
 * Binds a coordinator-layout overlay made of a content frame and a progress bar, and exposes the
 * root a second time as container. Both inflate overloads build the tree from
 * LayoutIds.progressOverlay and pass it to bind. The one-argument form uses no parent and no
 * attachment. bind finds the content frame and the progress bar by ID and throws a
 * NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class WelcomeProgressOverlayBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final FrameLayout contentFrame;

    /**
     * Same object as root, because bind casts rootView itself instead of looking up a child.
     */
    public final CoordinatorLayout container;

    public final ProgressBar progressBar;

    private WelcomeProgressOverlayBinding(CoordinatorLayout root, FrameLayout contentFrame,
                                    CoordinatorLayout container, ProgressBar progressBar) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.container = container;
        this.progressBar = progressBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * A null parent and no attachment mean the root gets no layout params from a container and
     * stays outside any hierarchy.
     */
    public static WelcomeProgressOverlayBinding inflate(LayoutInflater inflater) {
        return WelcomeProgressOverlayBinding.inflate(inflater, null, false);
    }

    public static WelcomeProgressOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progressOverlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return WelcomeProgressOverlayBinding.bind(root);
    }

    public static WelcomeProgressOverlayBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // Cast without a lookup. A non-CoordinatorLayout root throws ClassCastException here,
            // after contentFrame was found but before the progress check.
            CoordinatorLayout container = (CoordinatorLayout) rootView;

            // ResourceIds.progress is the ID RefreshableListBinding resolves as an
            // IntermediateProgress. Here the found view is assigned to a ProgressBar variable.
            id = ResourceIds.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new WelcomeProgressOverlayBinding((CoordinatorLayout) rootView, contentFrame,
                    container, progressBar);
        }
        // id still holds the ID of the lookup that returned null, and the message names its
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
