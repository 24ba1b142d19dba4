/*
 * Binds the product_list_screen layout: a CoordinatorLayout root holding a shadowed action button,
 * error view, basket view, progress indicator, RecyclerView, app bar, toolbar and
 * SwipeRefreshLayout. bind resolves eight child ids in a fixed order and throws with the resource
 * name of the first one absent. The root is exposed twice, privately via getRoot and publicly as
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductDetailsBasketView;
import ru.renrevo.app.widgets.ShadowActionButton;

public final class ProductListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShadowActionButton button;

  /**
   * Same object as rootView; it is cast from the root rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ProductDetailsBasketView basketView;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A plain Toolbar found by the toolbar id, unlike other bindings here that wrap a toolbar_layout
   * in a nested binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ProductListScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShadowActionButton button, @NonNull CoordinatorLayout container,
      @NonNull ErrorView errorView, @NonNull ProductDetailsBasketView basketView,
      @NonNull IntermediateProgress progress, @NonNull RecyclerView recyclerView,
      @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.errorView = errorView;
    this.basketView = basketView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.product_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListScreenBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    missingId: {
      // Checked first. If the screen lacks this button, no other view is looked up and the error
      // names shadow_button.
      id = ResourceIds.shadow_button;
      ShadowActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast happens after the button lookup, so a wrongly typed root is reported only once
      // the button was found.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = ResourceIds.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.basket_view;
      ProductDetailsBasketView basketView = ViewBindings.findChildViewById(rootView, id);
      if (basketView == null) {
        break missingId;
      }

      // The progress id is also used by the web page binding. Each search here is limited to the
      // descendants of this root.
      id = ResourceIds.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Each search is independent, so the views may sit at any depth, for example inside the
      // swipe refresh layout or the app bar.
      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Looked up directly under the root rather than through appBar, so it is found wherever it
      // sits in the tree.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Checked last. If only this view is absent, the message carries the resource name of
      // ResourceIds.swipe_refresh.
      id = ResourceIds.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The argument order must match the constructor, since several parameters are distinct types
      // that could not be swapped silently, while root and container share one type.
      return new ProductListScreenBinding((CoordinatorLayout) rootView, button, container, errorView,
          basketView, progress, recyclerView, appBar, toolbar, swipeRefresh);
    }
    // id still holds the failed lookup's id, because every successful step overwrites it before
    // the next search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
