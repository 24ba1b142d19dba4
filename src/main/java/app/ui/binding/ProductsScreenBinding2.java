/*
 * Binds a products screen rooted at a CoordinatorLayout to its action button, touch area, scroll
 * view, error view, products list, progress indicator and swipe refresh layout. It also covers two
 * text views and two nested bindings, one for a header panel and one for a status panel. inflate
 * builds the tree from R.layout.products_screen_2 and delegates to bind. bind checks eleven ids in
 * order, wraps the two panel views in their own binding classes, and throws a NullPointerException
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;
import ru.renrevo.app.widgets.ShadowActionButton;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ProductsScreenBinding2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ShadowActionButton actionButton;

    @NonNull
    public final ErrorView errorView;

    /**
     * Nested binding built from the view with id header_panel.
     */
    @NonNull
    public final ImageTextItemBinding headerPanel;

    @NonNull
    public final TouchableFrameLayout touchArea;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView primaryText;

    /**
     * Bound from R.id.list, the same id name BeamEditListScreenBinding uses for its RecyclerView.
     */
    @NonNull
    public final ProductsListRecyclerView productsList;

    @NonNull
    public final IntermediateProgress progress;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView secondaryText;

    /**
     * Nested binding built from the view with id panel, so the field name differs from the id.
     */
    @NonNull
    public final ToolbarBinding statusPanel;

    /**
     * The call at the end of bind must follow this parameter order, which matches neither the
     * field order nor the lookup order. The two trailing AppCompatTextView parameters share a
     * type, so swapping them would compile and exchange the texts.
     */
    private ProductsScreenBinding2(@NonNull CoordinatorLayout rootView,
            @NonNull ShadowActionButton actionButton, @NonNull TouchableFrameLayout touchArea,
            @NonNull NestedScrollView scrollView, @NonNull ErrorView errorView,
            @NonNull ImageTextItemBinding headerPanel,
            @NonNull ProductsListRecyclerView productsList, @NonNull IntermediateProgress progress,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull ToolbarBinding statusPanel,
            @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.touchArea = touchArea;
        this.scrollView = scrollView;
        this.errorView = errorView;
        this.headerPanel = headerPanel;
        this.productsList = productsList;
        this.progress = progress;
        this.refreshLayout = refreshLayout;
        this.statusPanel = statusPanel;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductsScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.products_screen_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductsScreenBinding2 bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first missing view.
        missingId: {
            // The lookup order fixes which id the exception names when several are absent:
            // button_action is checked first and secondary_text last.
            id = R.id.button_action;
            ShadowActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.touch_area;
            TouchableFrameLayout touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.error_view;
            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.header_panel;
            // The header view is fetched untyped and only its presence is checked. Typing is left
            // to ImageTextItemBinding.bind.
            View _headerPanel = ViewBindings.findChildViewById(rootView, id);
            if (_headerPanel == null) {
                break missingId;
            }
            // This nested bind runs before the remaining lookups. Any exception it throws
            // propagates out of bind before list, progress or later ids are looked up.
            ImageTextItemBinding headerPanel = ImageTextItemBinding.bind(_headerPanel);

            id = R.id.list;
            ProductsListRecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
            if (productsList == null) {
                break missingId;
            }

            id = R.id.progress;
            IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.panel;
            View _statusPanel = ViewBindings.findChildViewById(rootView, id);
            if (_statusPanel == null) {
                break missingId;
            }
            // Same pattern as the header: the untyped panel view becomes a ToolbarBinding, and
            // that object, not the view, is stored.
            ToolbarBinding statusPanel = ToolbarBinding.bind(_statusPanel);

            id = R.id.primary_text;
            AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The root is cast only after all eleven lookups and both nested binds succeed.
            return new ProductsScreenBinding2((CoordinatorLayout) rootView, actionButton,
                    touchArea, scrollView, errorView, headerPanel, productsList, progress,
                    refreshLayout, statusPanel, primaryText, secondaryText);
        }
        // id holds the id whose lookup returned null at the break.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
