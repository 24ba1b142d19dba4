/*
 * Binds a list screen whose CoordinatorLayout root holds a filters button, a container, an error
 * view, an image, a progress indicator, a RecyclerView and a SwipeRefreshLayout. inflate builds
 * the tree, and bind fetches all seven children by id before constructing the binding, so a
 * returned instance has every field non-null. The binding only exposes the views; showing or
 * hiding the error, progress or list states is not done here.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.FiltersButton;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class ListScreenBinding7 implements ViewBinding {
    public final FiltersButton filtersButton;

    public final ConstraintLayout container;

    public final ErrorView errorView;

    public final AppCompatImageView image;

    public final IntermediateProgress progress;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    private final CoordinatorLayout root;

    private ListScreenBinding7(CoordinatorLayout root, FiltersButton filtersButton,
            ConstraintLayout container, ErrorView errorView, AppCompatImageView image,
            IntermediateProgress progress, RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.filtersButton = filtersButton;
        this.container = container;
        this.errorView = errorView;
        this.image = image;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ListScreenBinding7 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still gives the root layout params from
        // parent; attaching happens only through the explicit addView below.
        View root = inflater.inflate(StringIds.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding7 bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        // Lookups run in declaration order and only the first absent child is reported. Example:
        // with both recycler_view and refresh_layout missing, the block breaks at the
        // recycler_view check with id equal to ResourceIds.recycler_view, and refresh_layout is
        // never searched.
        missingId: {
            id = ResourceIds.filters_button;
            FiltersButton filtersButton = (FiltersButton) ViewBindings.findChildViewById(rootView, id);
            if (filtersButton == null) {
                break missingId;
            }

            // These are looked up as list_container and, below, list_image rather than container
            // and image, so error messages use those names.
            id = ResourceIds.list_container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.error_view;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = ResourceIds.list_image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.progress;
            IntermediateProgress progress = (IntermediateProgress) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Each child here has a distinct type, so a reordered argument list fails to compile
            // rather than binding the wrong view.
            return new ListScreenBinding7((CoordinatorLayout) rootView, filtersButton, container, errorView, image, progress, recyclerView, refreshLayout);
        }
        // getResourceName returns the full package:type/entry form of the id, which goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
