/*
 * Turns the inflated layout into a typed holder whose fields are the toolbar, a nested binding for
 * an included row, a SwipeRefreshLayout, a RecyclerView, a not-found text and an
 * IntermediateProgress. bind nests one null check per view instead of using a labelled block. Each
 * level updates id before its lookup, so falling out at any level leaves the failing id for the
 * final exception. The included view is wrapped by TextProgressItemBinding.bind, so that field
 * holds a binding rather than the raw view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.TextProgressItemBinding;
import ru.renrevo.app.R;
import ru.renrevo.app.widgets.IntermediateProgress;

/**
 * Binding of layout/list_screen_promotion: the toolbar, the draft progress row, the refreshable
 * product grid, its not-found text and the loading progress.
 */
public final class ListScreenBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final Toolbar toolbar;

    /**
     * A nested binding, not a View; its root is the view found under included_content.
     */
    public final TextProgressItemBinding includedContent;

    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView rvProducts;

    public final AppCompatTextView tvProductsNotFound;

    public final IntermediateProgress progressBar;

    private ListScreenBinding(CoordinatorLayout root, Toolbar toolbar, TextProgressItemBinding includedContent,
            SwipeRefreshLayout swipeRefresh, RecyclerView rvProducts, AppCompatTextView tvProductsNotFound,
            IntermediateProgress progressBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.includedContent = includedContent;
        this.swipeRefresh = swipeRefresh;
        this.rvProducts = rvProducts;
        this.tvProductsNotFound = tvProductsNotFound;
        this.progressBar = progressBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * A true attachToParent calls addView on parent, so parent must then be non-null. The inflater
     * itself never attaches the root.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_screen_promotion, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ListScreenBinding bind(View view) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            id = R.id.included_content;
            // Fetched as a plain View because it is only handed to TextProgressItemBinding.bind.
            View includedContent = ViewBindings.findChildViewById(view, id);
            if (includedContent != null) {
                // The nested bind runs before the swipe_refresh lookup, so it runs even when a
                // later view is missing and this method then throws.
                TextProgressItemBinding included = TextProgressItemBinding.bind(includedContent);
                id = R.id.swipe_refresh;
                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
                if (swipeRefresh != null) {
                    id = R.id.rv_products;
                    RecyclerView rvProducts = ViewBindings.findChildViewById(view, id);
                    if (rvProducts != null) {
                        id = R.id.tv_products_not_found;
                        AppCompatTextView tvProductsNotFound = ViewBindings.findChildViewById(view, id);
                        if (tvProductsNotFound != null) {
                            id = R.id.progress;
                            IntermediateProgress progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                // The root cast throws ClassCastException if the layout root is
                                // not a CoordinatorLayout, even after all six lookups succeeded.
                                return new ListScreenBinding((CoordinatorLayout) view, toolbar, included,
                                        swipeRefresh, rvProducts, tvProductsNotFound, progressBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; id is the last one assigned. For example, it is
        // R.id.rv_products if toolbar, included_content and swipe_refresh were found but the
        // RecyclerView was not.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
