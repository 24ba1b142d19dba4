/*
 * Binds a product list screen rooted in a CoordinatorLayout, with error and progress views, a
 * refreshable product list, an included toolbar block and a title. inflate builds the tree and
 * delegates to bind. bind checks each required child in order and throws on the first missing one.
 * The included block is bound by ToolbarBinding, so this binding also depends on that layout's
 * required children. The root cast is the last step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;

/**
 * ViewBinding для списка товаров (корневой CoordinatorLayout).
 */
public final class ProductsListBinding implements ViewBinding {

    /**
     * Obtained by casting the view passed to bind; getRoot returns it.
     */
    private final CoordinatorLayout root;

    public final ErrorView errorView;
    public final IntermediateProgress progressView;
    public final ProductsListRecyclerView recyclerView;
    /**
     * Here the SwipeRefreshLayout is a child found by id, not the root as in
     * ProductsComposeBinding.
     */
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Typed binding of the included layout, exposing that layout's own fields.
     */
    public final ToolbarBinding includedBlock;
    public final AppCompatTextView titleView;

    private ProductsListBinding(
            @NonNull CoordinatorLayout root,
            @NonNull ErrorView errorView,
            @NonNull IntermediateProgress progressView,
            @NonNull ProductsListRecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ToolbarBinding includedBlock,
            @NonNull AppCompatTextView titleView
    ) {
        this.root = root;
        this.errorView = errorView;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.includedBlock = includedBlock;
        this.titleView = titleView;
    }

    @NonNull
    public static ProductsListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached so the parent only supplies layout params; attachment is the separate
        // addView step.
        View view = inflater.inflate(AppResources.LayoutIds.products_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProductsListBinding bind(@NonNull View view) {
        int id;

        // Lookups run from the error view down to the title. If two views are missing, the message
        // names the one earlier in this order.
        id = AppResources.ResourceIds.error_view; ErrorView errorView = ViewBindings.findChildViewById(view, id);
        if (errorView == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.progress_view; IntermediateProgress progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.products_list_recycler_view; ProductsListRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.refresh_layout; SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
        if (refreshLayout == null) throw nullPointer(view, id);

        // The include's own ID locates the root of the included layout. That root is then handed
        // to ToolbarBinding.bind, so a failure inside the included layout surfaces before the
        // title is checked.
        id = AppResources.ResourceIds.included_block;
        View includedView = ViewBindings.findChildViewById(view, id);
        if (includedView == null) throw nullPointer(view, id);
        ToolbarBinding includedBlock = ToolbarBinding.bind(includedView);

        id = AppResources.ResourceIds.products_list_title; AppCompatTextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw nullPointer(view, id);

        // A root of any other type throws ClassCastException here, after all children and the
        // included block have been validated.
        CoordinatorLayout root = (CoordinatorLayout) view;

        return new ProductsListBinding(
                root,
                errorView,
                progressView,
                recyclerView,
                refreshLayout,
                includedBlock,
                titleView
        );
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // The id must resolve in the view's resources for the name to be found; bind throws the
        // result.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
