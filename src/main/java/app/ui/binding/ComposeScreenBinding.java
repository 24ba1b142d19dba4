/*
 * Holds typed references to the views of one screen layout that combines two Compose hosts, a map
 * view, a frame and nested coordinator layouts. inflate builds the view tree and hands it to bind.
 * bind looks up each required child by id and either builds the binding from final fields or fails
 * with the resource name of the first id it could not find. The coordinator field and the root
 * returned by getRoot are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.yandex.mapkit.mapview.MapView;

public final class ComposeScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeBottom;

  @NonNull
  public final ComposeView composeTop;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CoordinatorLayout innerCoordinator;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MapView mapView;

  private ComposeScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeBottom, @NonNull ComposeView composeTop,
      @NonNull CoordinatorLayout coordinator, @NonNull CoordinatorLayout innerCoordinator,
      @NonNull FrameLayout frame, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.composeBottom = composeBottom;
    this.composeTop = composeTop;
    this.coordinator = coordinator;
    this.innerCoordinator = innerCoordinator;
    this.frame = frame;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the parent lets the inflater take layout parameters from the parent
    // without attaching the view. Attaching happens below only on request, so parent must be
    // non-null whenever attachToParent is true, or addView fails with a NullPointerException.
    View root = inflater.inflate(AppResources.StringIds.compose_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id holding the first missing view. Lookups stop there, and later views are not
    // checked.
    missingId: {
      id = AppResources.ResourceIds.compose_bottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.inner_coordinator;
      CoordinatorLayout innerCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (innerCoordinator == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.compose_map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout; otherwise this cast throws ClassCastException
      // rather than the missing-view exception.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = AppResources.ResourceIds.compose_top;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      return new ComposeScreenBinding((CoordinatorLayout) rootView, composeBottom, composeTop,
          coordinator, innerCoordinator, frame, mapView);
    }
    // getResourceName turns the id into its package:type/entry form for the message, and throws
    // Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
