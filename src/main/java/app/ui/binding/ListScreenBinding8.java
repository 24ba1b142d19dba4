/*
 * Binds a list screen whose CoordinatorLayout root holds a filters button, a content layout, an
 * error view, an icon, a progress view, a recycler view and a swipe-refresh layout. bind looks up
 * the seven children in a fixed order and throws a NullPointerException naming the first absent
 * id. inflate creates the tree from the listScreen layout and attaches it only on request. All
 * fields are set once in the private constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.FiltersButton;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class ListScreenBinding8 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FiltersButton filtersButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final IntermediateProgress progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ListScreenBinding8(@NonNull CoordinatorLayout rootView,
      @NonNull FiltersButton filtersButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ErrorView errorView, @NonNull AppCompatImageView iconView,
      @NonNull IntermediateProgress progressView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.filtersButton = filtersButton;
    this.contentLayout = contentLayout;
    this.errorView = errorView;
    this.iconView = iconView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding8 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw below names the view that was missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: with both listError
      // and listRecycler missing, only listError is named.
      id = AppResources.ResourceIds.filtersButton;
      FiltersButton filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.listContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.listError;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.listIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.listProgress;
      IntermediateProgress progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.listRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.listRefresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ListScreenBinding8((CoordinatorLayout) rootView, filtersButton, contentLayout,
          errorView, iconView, progressView, recyclerView, refreshLayout);
    }
    // Example: if filtersButton and listContent are found but no child carries listError, id
    // equals listError and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ListScreenBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(AppResources.LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListScreenBinding8.bind(root);
  }
}
