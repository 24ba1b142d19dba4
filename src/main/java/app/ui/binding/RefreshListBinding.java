/*
 * Binds the refresh_list layout, whose root is a SwipeRefreshLayout. Below it are a
 * ConstraintLayout, an empty-state frame, a Divider, an ErrorView, a RecyclerView and a
 * NestedScrollView. inflate builds the tree and calls bind, which resolves those six children by
 * ID and throws naming the first missing one. No lookup is made for the refresh field: it is the
 * root itself, so the binding exposes the same SwipeRefreshLayout through two members.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.app.widgets.ErrorView;

import app.res.AppResources;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final Divider divider;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Holds the same object that getRoot returns, so the layout needs no separate ID for it.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  private RefreshListBinding(@NonNull SwipeRefreshLayout root, @NonNull ConstraintLayout container,
      @NonNull FrameLayout emptyFrame, @NonNull Divider divider, @NonNull ErrorView errorView,
      @NonNull RecyclerView list, @NonNull NestedScrollView scroll,
      @NonNull SwipeRefreshLayout refresh) {
    this.root = root;
    this.container = container;
    this.emptyFrame = emptyFrame;
    this.divider = divider;
    this.errorView = errorView;
    this.list = list;
    this.scroll = scroll;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sets the root's layout params. If attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(AppResources.LayoutIds.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before the lookup. If container and empty_frame resolve but divider
    // does not, the break leaves id on divider and the message names it.
    missingId: {
      id = AppResources.ResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.empty_frame;
      FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
      if (emptyFrame == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root view is itself the refresh layout.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      // Both the root argument and refresh are rootView cast to SwipeRefreshLayout. If the root
      // were another type, the cast on the refresh line above would throw ClassCastException
      // first.
      return new RefreshListBinding((SwipeRefreshLayout) rootView, container, emptyFrame, divider,
          errorView, list, scroll, refresh);
    }
    // The message carries the full resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
