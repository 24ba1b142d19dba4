/*
 * Binds a screen layout with a CoordinatorLayout root to its RecyclerView list,
 * IntermediateProgress indicator and a nested toolbar panel binding. inflate builds the tree from
 * R.layout.list_screen_4 and delegates to bind. bind checks three ids in the order list, progress,
 * panel and stops at the first absent one with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class BeamEditListScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final IntermediateProgress progress;

    /**
     * Holds a nested binding object rather than the panel view itself.
     */
    @NonNull
    public final ToolbarBinding panel;

    private BeamEditListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView list,
            @NonNull IntermediateProgress progress, @NonNull ToolbarBinding panel) {
        this.rootView = rootView;
        this.list = list;
        this.progress = progress;
        this.panel = panel;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BeamEditListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_screen_4, parent, false);
        // addView is called on parent only when attachToParent is true, so parent may be null only
        // when it is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BeamEditListScreenBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first missing view.
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progress;
            IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.panel;
            // The panel is fetched as a plain View and then handed to ToolbarBinding.bind, so only
            // its presence is checked here, not its type.
            View _panel = ViewBindings.findChildViewById(rootView, id);
            if (_panel == null) {
                break missingId;
            }
            ToolbarBinding panel = ToolbarBinding.bind(_panel);

            // The root is cast only here, after all lookups succeed. A root that is not a
            // CoordinatorLayout therefore raises ClassCastException rather than the missing-view
            // exception.
            return new BeamEditListScreenBinding((CoordinatorLayout) rootView, list, progress, panel);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
