/*
 * Binds main_bottom_nav, a CoordinatorLayout root holding the bottom navigation view and a
 * WindowInsetsFrameLayout. The one-argument inflate forwards to the three-argument form with no
 * parent and no attachment. bind then finds both children by id and throws with the resource name
 * of the first one missing.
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

import res.R;
import ru.renrevo.app.widgets.BottomNavigationView;
import ru.renrevo.app.widgets.WindowInsetsFrameLayout;

public final class MainBottomNavBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final WindowInsetsFrameLayout insetsContainer;

  private MainBottomNavBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNav,
      @NonNull WindowInsetsFrameLayout insetsContainer) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.insetsContainer = insetsContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout params from. attachToParent
    // false keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomNavBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.insetsContainer;
      WindowInsetsFrameLayout insetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (insetsContainer == null) {
        break missingId;
      }

      // Both lookups succeeded. The root cast throws ClassCastException if the layout root is not
      // a CoordinatorLayout.
      return new MainBottomNavBinding((CoordinatorLayout) rootView, bottomNav, insetsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id naming bottomNav or insetsContainer, whichever failed
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
