/*
 * Wraps the products_list layout in a holder with final references to an error view, a progress
 * indicator, a product list, a refresh container and a nested toolbar binding. bind checks five
 * ids in order and builds the holder only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. inflate creates the tree and defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;

import res.R;

public final class ProductsListBinding3 implements ViewBinding {

    private final CoordinatorLayout rootView;

    public final ErrorView errorView;

    public final IntermediateProgress progress;

    public final ProductsListRecyclerView productsList;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Despite its name, this is bound from R.id.toolbar; bind and its error message go by that id,
     * not by the field name.
     */
    public final ToolbarBinding emptyState;

    private ProductsListBinding3(CoordinatorLayout rootView, ErrorView errorView,
            IntermediateProgress progress,
            ProductsListRecyclerView productsList,
            SwipeRefreshLayout refreshLayout,
            ToolbarBinding emptyState) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progress = progress;
        this.productsList = productsList;
        this.refreshLayout = refreshLayout;
        this.emptyState = emptyState;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so parent only lends layout parameters, then adds the root when
     * asked; parent must be non-null in that case or addView throws a NullPointerException.
     */
    public static ProductsListBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.products_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductsListBinding3 bind(View rootView) {
        // Records the id of each lookup so that, after a break, the code below reports the first
        // id that was not found.
        int id;
        missingId:
        {
            id = R.id.errorView;
            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.progress;
            IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.productsList;
            ProductsListRecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
            if (productsList == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View and handed to ToolbarBinding.bind, which resolves that
            // view's own children.
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The nested bind runs before this holder is created, so a failure inside the toolbar
            // subtree stops construction just as a miss at this level would.
            ToolbarBinding binding_emptyState = ToolbarBinding.bind(emptyView);

            // The cast expects a CoordinatorLayout root and throws ClassCastException if the
            // layout root has another type.
            return new ProductsListBinding3((CoordinatorLayout) rootView, errorView, progress,
                    productsList, refreshLayout, binding_emptyState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
