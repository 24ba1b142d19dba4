/*
 * Gives typed access to four views of R.layout.shops_list: a RecyclerView, a FiltersButton, an
 * ErrorView and a SwipeRefreshLayout. inflate creates the layout and passes its root to bind,
 * which looks up each view once in a fixed order and stops at the first one absent. The resulting
 * instance is immutable, and getRoot returns the same CoordinatorLayout that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.FiltersButton;

/**
 * The shops list: the list, the filter button with its count, and the error view.
 */
public final class ShopsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FiltersButton btnFilterShopList;

  @NonNull
  public final ErrorView errorLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ShopsListBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull FiltersButton btnFilterShopList, @NonNull ErrorView errorLayout,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnFilterShopList = btnFilterShopList;
    this.errorLayout = errorLayout;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is left to the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.shops_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopsListBinding bind(@NonNull View rootView) {
    // The checked order is recyclerView, btnFilterShopList, errorLayout, refreshLayout; if the
    // first two are both absent, the message names only recyclerView.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnFilterShopList;
      // If a view with this ID exists but is not a FiltersButton, the assignment throws
      // ClassCastException instead of reaching the missing-ID message.
      FiltersButton btnFilterShopList = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterShopList == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      ErrorView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ShopsListBinding((CoordinatorLayout) rootView, recyclerView, btnFilterShopList,
          errorLayout, refreshLayout);
    }
    // Reached only through break; getResourceName turns the numeric ID into its package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
