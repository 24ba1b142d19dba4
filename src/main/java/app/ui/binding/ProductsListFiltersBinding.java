/*
 * Binds a product-list screen rooted in a CoordinatorLayout that holds a FiltersButton, a nested
 * filter panel, a progress indicator, a ProductsListRecyclerView, a SwipeRefreshLayout and a title
 * text. bind walks six lookups in order. The filter panel is found as a plain View and then handed
 * to TextProgressItemBinding.bind, so its own children are bound as a nested binding. Any missing
 * ID among the six stops the walk, and the exception names that ID. The root is exposed both
 * through getRoot() and as coordinatorLayout.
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
import ru.renrevo.app.widgets.FiltersButton;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;

public final class ProductsListFiltersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FiltersButton filtersButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * This field is a nested binding, not a view; its root is the view found under filter_panel.
   */
  @NonNull
  public final TextProgressItemBinding filterPanel;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final ProductsListRecyclerView productsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView titleText;

  private ProductsListFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FiltersButton filtersButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextProgressItemBinding filterPanel, @NonNull IntermediateProgress progress,
      @NonNull ProductsListRecyclerView productsList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.filtersButton = filtersButton;
    this.coordinatorLayout = coordinatorLayout;
    this.filterPanel = filterPanel;
    this.progress = progress;
    this.productsList = productsList;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsListFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.StringIds.products_list_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsListFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.ResourceIds.filters_button;
      FiltersButton filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      // The root itself doubles as coordinatorLayout. This cast runs after the filters_button
      // lookup, so a missing button is reported before a wrong root type is detected.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = AppResources.ResourceIds.filter_panel;
      View filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }
      // Anything this nested bind throws propagates as it is. It does not go through the missingId
      // path below, so a failure inside the panel is not reported with this method's message.
      TextProgressItemBinding binding_filterPanel = TextProgressItemBinding.bind(filterPanel);

      id = AppResources.ResourceIds.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.products_list;
      ProductsListRecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      // The SwipeRefreshLayout is looked up under products_refresh and the progress view under
      // progress, so field names and resource names do not match one-to-one.
      id = AppResources.ResourceIds.products_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductsListFiltersBinding((CoordinatorLayout) rootView, filtersButton,
          coordinatorLayout, binding_filterPanel, progress, productsList, swipeRefresh, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
