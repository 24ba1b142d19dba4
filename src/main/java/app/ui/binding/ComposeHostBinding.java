/*
 * Binds a layout whose only required child is a ComposeView under a ConstraintLayout root, giving
 * callers typed access to both. inflate creates the tree and delegates to bind. bind checks the
 * child before casting the root and then stores both through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/**
 * ViewBinding для разметки с ComposeView (корневой ConstraintLayout).
 */
public final class ComposeHostBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final ComposeView composeView;

    private ComposeHostBinding(
            @NonNull ConstraintLayout root,
            @NonNull ComposeView composeView
    ) {
        this.root = root;
        this.composeView = composeView;
    }

    @NonNull
    public static ComposeHostBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here. The view is attached below only when
        // attachToParent is true, and it is bound either way.
        View view = inflater.inflate(AppResources.LayoutIds.compose_host, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ComposeHostBinding bind(@NonNull View view) {
        int id;

        id = AppResources.ResourceIds.compose_view;
        ComposeView composeView = ViewBindings.findChildViewById(view, id);
        if (composeView == null) {
            throw nullPointer(view, id);
        }

        // A root that is not a ConstraintLayout fails with ClassCastException, but only after the
        // ComposeView has been found.
        ConstraintLayout root = (ConstraintLayout) view;

        return new ComposeHostBinding(root, composeView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // Resolving the name requires the id to exist in the view's resources. The caller throws
        // the returned exception.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
