/*
 * Binds a CoordinatorLayout-rooted layout that has a single required FrameLayout child. inflate
 * creates the tree, and bind checks for that child and throws with its resource name if it is
 * absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.ResourceIds;
import app.res.StringIds;

public final class FrameBinding implements ViewBinding {
    public final FrameLayout content;

    private final CoordinatorLayout root;

    private FrameBinding(CoordinatorLayout root, FrameLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static FrameBinding inflate(LayoutInflater inflater) {
        // Shorthand for a detached inflate: there is no parent, so addView is never reached.
        return inflate(inflater, null, false);
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(StringIds.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.content;
            FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root cast happens only after the child was found, so a missing child is reported
            // before a wrong root type would be.
            return new FrameBinding((CoordinatorLayout) rootView, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than null being returned, so callers never hold
        // a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
