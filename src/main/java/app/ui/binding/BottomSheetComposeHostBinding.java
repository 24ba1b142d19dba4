/*
 * Inflates or wraps a frame layout that hosts one ComposeView and exposes that child as a public
 * field. inflate builds the tree from LayoutIds.composeHost and hands it to bind. bind looks the
 * child up by ID and either returns a binding or throws a NullPointerException naming the missing
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class BottomSheetComposeHostBinding implements ViewBinding {
    private final FrameLayout root;

    public final ComposeView composeView;

    private BottomSheetComposeHostBinding(FrameLayout root, ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static BottomSheetComposeHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while still letting parent
        // supply layout params, so only the explicit addView below attaches it. Parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.composeHost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BottomSheetComposeHostBinding.bind(root);
    }

    public static BottomSheetComposeHostBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves it holding the ID of
        // the view that was not found.
        missingId: {
            id = ResourceIds.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new BottomSheetComposeHostBinding((FrameLayout) rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
