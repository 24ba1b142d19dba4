/*
 * Binds a products list screen rooted at a CoordinatorLayout. It exposes two action buttons, an
 * error view, a progress view, an app bar with toolbar, a swipe-refresh layout, the products
 * RecyclerView and two included subtrees. ImageTextBinding4 wraps one include and ImageTextBinding
 * the other. inflate creates the tree, optionally attaches it and calls bind. bind walks the ids
 * in field order and binds each include as soon as its root is found. It returns a fully populated
 * binding only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.AppResources;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ProductsListScreenBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final ActionButton primaryButton;

  public final ActionButton secondaryButton;

  /**
   * Holds the binding for the subtree found by the statusInclude id, not a plain view.
   */
  public final ImageTextBinding4 statusInclude;

  public final ErrorView errorView;

  /**
   * Holds the binding for the subtree found by the listInclude id, wrapped by ImageTextBinding
   * rather than ImageTextBinding4.
   */
  public final ImageTextBinding listInclude;

  public final ProductsListRecyclerView productsList;

  public final IntermediateProgress progressView;

  public final AppBarLayout appBar;

  public final Toolbar toolbar;

  public final SwipeRefreshLayout refreshLayout;

  private ProductsListScreenBinding(CoordinatorLayout root, ActionButton primaryButton,
      ActionButton secondaryButton, ImageTextBinding4 statusInclude, ErrorView errorView,
      ImageTextBinding listInclude, ProductsListRecyclerView productsList,
      IntermediateProgress progressView, AppBarLayout appBar, Toolbar toolbar,
      SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.statusInclude = statusInclude;
    this.errorView = errorView;
    this.listInclude = listInclude;
    this.productsList = productsList;
    this.progressView = progressView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The two included subtrees are bound in the middle of the walk, not at the end. Whatever
   * ImageTextBinding4.bind does with statusInclude runs before errorView and later views are
   * checked.
   */
  public static ProductsListScreenBinding bind(View rootView) {
    int id;
    // Every step sets id before searching, so a break leaves id naming the view that was absent.
    // For example, with the buttons, both includes and errorView present but productsList missing,
    // the message names the productsList resource.
    missingId: {
      id = AppResources.ResourceIds.primaryButton;
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.secondaryButton;
      ActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.statusInclude;
      View statusInclude = ViewBindings.findChildViewById(rootView, id);
      if (statusInclude == null) {
        break missingId;
      }
      // Called only after the null check, so the include's root is known to exist when handed to
      // the nested binding.
      ImageTextBinding4 binding_statusInclude = ImageTextBinding4.bind(statusInclude);

      id = AppResources.ResourceIds.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.listInclude;
      View listInclude = ViewBindings.findChildViewById(rootView, id);
      if (listInclude == null) {
        break missingId;
      }
      // Same pattern as statusInclude. It is bound immediately after being found, before
      // productsList is looked up.
      ImageTextBinding binding_listInclude = ImageTextBinding.bind(listInclude);

      id = AppResources.ResourceIds.productsList;
      ProductsListRecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.progressView;
      IntermediateProgress progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All eight plain views and both nested bindings are non-null here. The cast requires the
      // layout's top element to be a CoordinatorLayout.
      return new ProductsListScreenBinding((CoordinatorLayout) rootView, primaryButton, secondaryButton,
          binding_statusInclude, errorView, binding_listInclude, productsList, progressView,
          appBar, toolbar, refreshLayout);
    }
    // Reached only through a break. getResourceName converts the recorded id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductsListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns this screen's own root. The parent only
    // supplies layout parameters until the optional addView.
    View root = inflater.inflate(AppResources.StringIds.productsListScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is returned already typed as CoordinatorLayout, so callers need no cast.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }
}
