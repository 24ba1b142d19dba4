/*
 * Binds a screen layout whose CoordinatorLayout root holds a RecyclerView, an
 * IntermediateProgress, a SwipeRefreshLayout and an included subtree. inflate creates it from
 * StringIds.recyclerProgress and delegates to bind. bind looks up the four children in order,
 * stops at the first one missing and reports its resource name. The subtree found under
 * ResourceIds.content is handed to ToolbarBinding.bind to build a nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class RecyclerProgressBinding implements ViewBinding {
    @NonNull
    public final ToolbarBinding content;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final IntermediateProgress progress;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    private final CoordinatorLayout rootView;

    private RecyclerProgressBinding(@NonNull CoordinatorLayout rootView,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull IntermediateProgress progress,
                                    @NonNull SwipeRefreshLayout swipeRefresh,
                                    @NonNull ToolbarBinding content) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progress = progress;
        this.swipeRefresh = swipeRefresh;
        this.content = content;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(StringIds.recyclerProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerProgressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = ResourceIds.progress;
        IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            break missingId;
        }

        id = ResourceIds.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh == null) {
            break missingId;
        }

        // content is fetched as a plain View because it is only the root passed on to
        // ToolbarBinding.bind; its exact type is left to that binding.
        id = ResourceIds.content;
        View content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            break missingId;
        }
        // Any failure inside this call is not routed through the missing-id path below.
        ToolbarBinding binding = ToolbarBinding.bind(content);

        return new RecyclerProgressBinding((CoordinatorLayout) rootView, recyclerView, progress,
                swipeRefresh, binding);
        }
        // id here holds the last id assigned before the break, which is one of the four lookups
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
