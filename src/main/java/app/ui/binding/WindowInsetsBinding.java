/*
 * Binds a layout whose CoordinatorLayout root holds one WindowInsetsFrameLayout found by the
 * contentContainer id. inflate creates it from the windowInsets layout with optional attachment,
 * and bind throws a NullPointerException naming contentContainer when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.app.widgets.WindowInsetsFrameLayout;

public final class WindowInsetsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WindowInsetsFrameLayout windowInsetsLayout;

  private WindowInsetsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WindowInsetsFrameLayout windowInsetsLayout) {
    this.rootView = rootView;
    this.windowInsetsLayout = windowInsetsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowInsetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // CollapsingToolbarBinding looks up the same id constant as a FrameLayout; here the view
      // found must be a WindowInsetsFrameLayout.
      id = AppResources.ResourceIds.contentContainer;
      WindowInsetsFrameLayout windowInsetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (windowInsetsLayout == null) {
        break missingId;
      }

      // The root cast follows the lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException only after the child was found.
      return new WindowInsetsBinding((CoordinatorLayout) rootView, windowInsetsLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static WindowInsetsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller adds getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowInsetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(AppResources.LayoutIds.windowInsets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WindowInsetsBinding.bind(root);
  }
}
