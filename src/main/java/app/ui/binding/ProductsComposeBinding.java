/*
 * Binds a product list layout whose root is a SwipeRefreshLayout holding Compose areas, two action
 * buttons, a progress view and a product list. inflate creates the tree and passes it to bind.
 * bind finds five required children, casts the root, then finds the footer ComposeView, and stores
 * everything through the private constructor. The root is exposed twice, by getRoot and by
 * refreshLayout, so refresh state set through either one reaches the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;
import ru.renrevo.common.ui.basexml.view.ActionButton;

/**
 * ViewBinding для списка товаров с Compose-блоками (корневой SwipeRefreshLayout).
 */
public final class ProductsComposeBinding implements ViewBinding {

    /**
     * Same object as refreshLayout.
     */
    private final SwipeRefreshLayout root;

    public final ComposeView composeView;
    public final ActionButton actionButton;
    public final IntermediateProgress progressView;
    public final ProductsListRecyclerView recyclerView;
    public final ActionButton secondaryButton;
    /**
     * Not looked up by id: bind assigns the root to it.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final ComposeView footerComposeView;

    private ProductsComposeBinding(
            @NonNull SwipeRefreshLayout root,
            @NonNull ComposeView composeView,
            @NonNull ActionButton actionButton,
            @NonNull IntermediateProgress progressView,
            @NonNull ProductsListRecyclerView recyclerView,
            @NonNull ActionButton secondaryButton,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ComposeView footerComposeView
    ) {
        this.root = root;
        this.composeView = composeView;
        this.actionButton = actionButton;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.secondaryButton = secondaryButton;
        this.refreshLayout = refreshLayout;
        this.footerComposeView = footerComposeView;
    }

    @NonNull
    public static ProductsComposeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only contributes layout params; attachment, if requested, is the explicit
        // addView below.
        View view = inflater.inflate(AppResources.LayoutIds.products_compose, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProductsComposeBinding bind(@NonNull View view) {
        int id;

        // The header uses the compose_view resource id, the same id ComposeHostBinding looks up.
        id = AppResources.ResourceIds.compose_view;
        ComposeView composeView = ViewBindings.findChildViewById(view, id);
        if (composeView == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.compose_action_button;
        ActionButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.progress_view;
        // A view with this id but of an incompatible class throws ClassCastException on assignment
        // instead of reaching the null check.
        IntermediateProgress progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.compose_recycler_view;
        ProductsListRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.secondary_button;
        ActionButton secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw nullPointer(view, id);
        }

        // The cast sits between the lookups. A root of the wrong type is reported after any of the
        // five earlier misses but before a missing footer.
        SwipeRefreshLayout root = (SwipeRefreshLayout) view;

        id = AppResources.ResourceIds.footer_compose_view;
        // Searched below the root like the others; a missing footer fails the whole bind even when
        // every other view is present.
        ComposeView footerComposeView = ViewBindings.findChildViewById(view, id);
        if (footerComposeView == null) {
            throw nullPointer(view, id);
        }

        // Корневой SwipeRefreshLayout служит и полем refreshLayout
        SwipeRefreshLayout refreshLayout = root;

        // root and refreshLayout are one reference, so the constructor receives a single view in
        // two slots.
        return new ProductsComposeBinding(
                root,
                composeView,
                actionButton,
                progressView,
                recyclerView,
                secondaryButton,
                refreshLayout,
                footerComposeView
        );
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // getResourceName needs the id to exist in the view's resources; bind throws what this
        // returns.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
