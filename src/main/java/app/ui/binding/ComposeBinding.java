/*
 * Gives typed access to a layout whose root is a CoordinatorLayout holding a single ComposeView.
 * inflate builds the tree from the layout StringIds.compose and hands its root to bind. bind can
 * also wrap a root the caller already inflated. It either returns a binding holding both views or
 * throws, naming the child id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

public final class ComposeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final ComposeView composeView;

    private ComposeBinding(@NonNull CoordinatorLayout rootView,
                               @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed only so the root gets layout params fitted to it. Attaching happens
        // below instead, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(StringIds.compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.composeView;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the given root is not a CoordinatorLayout, even
        // though the ComposeView was found.
        return new ComposeBinding((CoordinatorLayout) rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
