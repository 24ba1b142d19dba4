/*
 * Binds a map card layout whose root is a FrameLayout holding a coordinator content layout, a
 * material card, four Compose hosts, a map view and an overlay coordinator layout. inflate builds
 * the tree from its layout resource and passes the root to bind. bind finds the eight children in
 * a fixed order and throws NullPointerException naming the first one that is missing. The fields
 * are public and final and set once by the private constructor, so callers read the views directly
 * after binding.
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

import com.google.android.material.card.MaterialCardView;
import com.yandex.mapkit.mapview.MapView;

import app.res.ResourceIds;
import res.ResourceLayouts;

public final class MapCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The content_layout id is also looked up by MapScreenBinding2, which assigns it to a
   * ConstraintLayout. Here findChildViewById's generic result is assigned to CoordinatorLayout, so
   * in this layout the view carrying that id has to be one, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ComposeView composeTop;

  @NonNull
  public final ComposeView composeMiddle;

  @NonNull
  public final ComposeView composeBottom;

  @NonNull
  public final ComposeView composeExtra;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final CoordinatorLayout overlayLayout;

  private MapCardBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout contentLayout,
      @NonNull MaterialCardView cardView, @NonNull ComposeView composeTop,
      @NonNull ComposeView composeMiddle, @NonNull ComposeView composeBottom,
      @NonNull ComposeView composeExtra, @NonNull MapView mapView,
      @NonNull CoordinatorLayout overlayLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.composeTop = composeTop;
    this.composeMiddle = composeMiddle;
    this.composeBottom = composeBottom;
    this.composeExtra = composeExtra;
    this.mapView = mapView;
    this.overlayLayout = overlayLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new card root rather than the parent, which is what
    // bind needs. The card is added afterwards only when asked, and a null parent with that flag
    // set throws.
    View root = inflater.inflate(ResourceLayouts.deprecated__map_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.content_layout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.compose_top;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      id = ResourceIds.compose_middle;
      ComposeView composeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (composeMiddle == null) {
        break missingId;
      }

      id = ResourceIds.compose_bottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      id = ResourceIds.compose_extra;
      ComposeView composeExtra = ViewBindings.findChildViewById(rootView, id);
      if (composeExtra == null) {
        break missingId;
      }

      id = ResourceIds.map_view;
      // The map view is only found here. Nothing in this binding calls any lifecycle or setup
      // method on it.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ResourceIds.overlay_layout;
      CoordinatorLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match the type getRoot returns. Any other root type
      // throws ClassCastException here.
      return new MapCardBinding((FrameLayout) rootView, contentLayout, cardView, composeTop,
          composeMiddle, composeBottom, composeExtra, mapView, overlayLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
