/*
 * View binding for the favorites product list. The private constructor does all the lookups
 * through require, in field order, and two nested classes resolve the views inside each include by
 * searching only under that include's root. bind only casts the root, so a missing view surfaces
 * as an exception from the constructor, naming the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.R;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;

/**
 * Binding of layout/favorites_products_list: the favorites toolbar, the empty-list and
 * empty-collection blocks, the product list with its refresh, progress and error views, and the
 * two bottom buttons.
 */
public final class ProductsListBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final Toolbar toolbar;
    /**
     * Built from the child under R.id.listInclude, which must be a LinearLayout.
     */
    public final ListInclude listInclude;
    /**
     * Built from the child under R.id.statusInclude, which must be a FrameLayout.
     */
    public final StatusInclude statusInclude;
    public final SwipeRefreshLayout refreshLayout;
    public final ProductsListRecyclerView productsList;
    public final ErrorView errorLayout;
    public final IntermediateProgress progress;
    public final Button btnAddCollection;
    public final Button btnAddProducts;

    /** The block shown above the list while the favorites are empty. */
    public static final class ListInclude {
        public final LinearLayout root;
        public final NestedScrollView nsEmptyFavorite;
        public final TextView tvSubtitle;

        ListInclude(LinearLayout root) {
            this.root = root;
            this.nsEmptyFavorite = require(root, R.id.nsEmptyFavorite);
            // Both includes contain R.id.tvSubtitle. Searching from each include's own root makes
            // ListInclude and StatusInclude get their own subtitle views, instead of both getting
            // whichever one a lookup from the screen root would reach first.
            this.tvSubtitle = require(root, R.id.tvSubtitle);
        }
    }

    /** The block shown while the selected collection is empty. */
    public static final class StatusInclude {
        public final FrameLayout root;
        public final ConstraintLayout clCollectionEmpty;
        public final TextView tvSubtitle;

        StatusInclude(FrameLayout root) {
            this.root = root;
            this.clCollectionEmpty = require(root, R.id.clCollectionEmpty);
            this.tvSubtitle = require(root, R.id.tvSubtitle);
        }
    }

    private ProductsListBinding(CoordinatorLayout root) {
        this.root = root;
        // require infers T from the field type, so a view of the wrong class fails with
        // ClassCastException at this assignment rather than as a null.
        this.toolbar = require(root, R.id.toolbar);
        // The include root is found first and then passed in, so a missing include fails here
        // before any of its inner ids are searched.
        this.listInclude = new ListInclude(require(root, R.id.listInclude));
        this.statusInclude = new StatusInclude(require(root, R.id.statusInclude));
        this.refreshLayout = require(root, R.id.refreshLayout);
        this.productsList = require(root, R.id.productsList);
        this.errorLayout = require(root, R.id.errorLayout);
        this.progress = require(root, R.id.progress);
        this.btnAddCollection = require(root, R.id.btnAddCollection);
        this.btnAddProducts = require(root, R.id.btnAddProducts);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ProductsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.favorites_products_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ProductsListBinding bind(View view) {
        // Only casts the root. Every lookup and every missing-view exception happens in the
        // constructor.
        return new ProductsListBinding((CoordinatorLayout) view);
    }

    /**
     * Generic lookup shared by the outer and nested classes. The returned T is cast unchecked at
     * the call site, so the caller's field type decides the expected view class.
     */
    private static <T extends View> T require(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return child;
    }
}
