/*
 * Binds the web_page layout: a CoordinatorLayout root with a progress indicator, a
 * SwipeRefreshLayout, a nested toolbar binding and a web view. bind resolves these in that order
 * and throws with the resource name of the first absent id. The toolbar is bound before the web
 * view is looked up, so the nested binding's own checks run before the web view is checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.WebViewCustom;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Wraps the toolbar_layout view in its own binding, giving typed access to that view's children.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebViewCustom webView;

  private WebPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IntermediateProgress progress, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ToolbarBinding toolbar, @NonNull WebViewCustom webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    missingId: {
      // The first check. A page missing every child is reported as missing ResourceIds.progress.
      id = ResourceIds.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Only the outer view is fetched here; its children are resolved by the nested binding
      // below.
      id = ResourceIds.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the web_view lookup, so whatever the nested bind does on failure takes effect
      // before the web view is checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The last check. If only the web view is absent, the message carries the resource name of
      // ResourceIds.web_view.
      id = ResourceIds.web_view;
      WebViewCustom webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after every
      // child was found.
      return new WebPageBinding((CoordinatorLayout) rootView, progress, swipeRefresh,
          binding_toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
