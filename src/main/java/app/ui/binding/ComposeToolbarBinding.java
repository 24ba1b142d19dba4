/*
 * Wraps the compose_toolbar layout, whose root is a CoordinatorLayout with an app bar, a
 * collapsing toolbar, a toolbar, a frame and two ComposeView hosts below it. inflate creates the
 * tree and hands it to bind. bind resolves six children by ID in a fixed order and stops at the
 * first one it cannot find, reporting it by resource name. Instances hold only these final
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.AppResources;

public final class ComposeToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeTop;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ComposeView composeBottom;

  @NonNull
  public final Toolbar toolbar;

  private ComposeToolbarBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ComposeView composeTop, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout frame, @NonNull ComposeView composeBottom, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.composeTop = composeTop;
    this.collapsingToolbar = collapsingToolbar;
    this.frame = frame;
    this.composeBottom = composeBottom;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so parent only supplies layout params
    // here. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(AppResources.LayoutIds.compose_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. A null result breaks out of the block with id still
    // naming that view, and the code after the block reports it.
    missingId: {
      id = AppResources.ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.compose_top;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      // The order of these steps sets which ID is reported when several are absent. If both
      // collapsing_toolbar and toolbar are missing, only collapsing_toolbar is named.
      id = AppResources.ResourceIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The frame field is bound to the frame_container ID.
      id = AppResources.ResourceIds.frame_container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.compose_bottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new ComposeToolbarBinding((CoordinatorLayout) rootView, appBar, composeTop,
          collapsingToolbar, frame, composeBottom, toolbar);
    }
    // getResourceName turns the failing numeric ID into its full "package:type/entry" name, which
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
