/*
 * Binds a ConstraintLayout-rooted layout that hosts a ComposeView, so Compose content can sit
 * inside a view hierarchy. bind finds the ComposeView under compose_view and exposes the root
 * twice: through getRoot() and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class ComposeContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ComposeView composeView;

  private ComposeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.StringIds.compose_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout is the root itself rather than a looked-up child, because
      // ViewBindings.findChildViewById searches below the root and would not return it. The cast
      // fails with a ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = AppResources.ResourceIds.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // rootView and contentLayout are the same object here, so changes made through either field
      // affect one view.
      return new ComposeContainerBinding((ConstraintLayout) rootView, contentLayout, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
