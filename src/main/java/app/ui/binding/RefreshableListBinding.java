/*
 * Binds a refreshable list screen to public fields: a recycler view, a swipe-refresh layout, a
 * progress indicator, a message text and a nested empty-state layout. inflate builds the tree from
 * LayoutIds.refreshableList and hands it to bind. bind first casts the root, then resolves the
 * empty-state view and wraps it with TextProgressItemBinding. After that it resolves the remaining
 * four children in order. Any child absent from rootView aborts the process with a
 * NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class RefreshableListBinding implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * Same object as root, because bind assigns it from rootView itself rather than from a lookup.
     */
    public final CoordinatorLayout content;

    public final TextProgressItemBinding emptyState;

    public final IntermediateProgress progress;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final AppCompatTextView messageText;

    private RefreshableListBinding(CoordinatorLayout root, CoordinatorLayout content,
                                   TextProgressItemBinding emptyState, IntermediateProgress progress,
                                   RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
                                   AppCompatTextView messageText) {
        this.root = root;
        this.content = content;
        this.emptyState = emptyState;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.messageText = messageText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static RefreshableListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.refreshableList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RefreshableListBinding.bind(root);
    }

    public static RefreshableListBinding bind(View rootView) {
        // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
        // ClassCastException before any missing-ID check.
        CoordinatorLayout content = (CoordinatorLayout) rootView;
        int id;
        missingId: {
            id = ResourceIds.emptyState;
            // Fetched as a plain View because it is handed to TextProgressItemBinding.bind rather
            // than stored directly.
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            // The nested binding is created before the next four lookups, so whatever it does with
            // the view happens before their checks.
            TextProgressItemBinding binding_emptyState = TextProgressItemBinding.bind(emptyState);

            id = ResourceIds.progress;
            IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // rootView is cast again for root, so root and content refer to the same view.
            return new RefreshableListBinding((CoordinatorLayout) rootView, content,
                    binding_emptyState, progress, recyclerView, refreshLayout, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
