/*
 * Binds the map screen layout: a coordinator-layout root with a frame container, a scrolling
 * content area, two action buttons, seven text views, a separator, a map view, a divider, and
 * footer and action rows with two touch areas. bind finds twenty children by id in a fixed order
 * and fills one more field, overlayLayout, by reusing the root itself. The first missing id stops
 * binding with a NullPointerException naming it. inflate builds the tree from the map_screen
 * layout and delegates to bind, while bind alone serves roots inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mapkit.mapview.MapView;

import app.res.ResourceIds;
import res.ResourceLayouts;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.ActionButton;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class MapScreenBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ActionButton primaryButton;

  @NonNull
  public final ActionButton secondaryButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Typed as a plain View, so a view of any class carrying the separator id is accepted.
   */
  @NonNull
  public final View separator;

  /**
   * Found by id among the descendants, so it is a different object from rootView and
   * overlayLayout, even though all three are CoordinatorLayouts.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final MapView mapView;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final CoordinatorLayout overlayLayout;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final Divider divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TouchableFrameLayout leftTouchArea;

  @NonNull
  public final TouchableFrameLayout rightTouchArea;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * The argument order matches the field declaration order. bind passes all twenty-one views in
   * that order, so adding a view means updating the parameter list, the assignments and the call
   * together.
   */
  private MapScreenBinding2(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull ActionButton primaryButton, @NonNull ActionButton secondaryButton,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView infoText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView countText, @NonNull AppCompatTextView statusText,
      @NonNull View separator, @NonNull CoordinatorLayout mainLayout, @NonNull MapView mapView,
      @NonNull CoordinatorLayout overlayLayout, @NonNull AppCompatTextView hintText,
      @NonNull Divider divider, @NonNull LinearLayout footerLayout,
      @NonNull TouchableFrameLayout leftTouchArea, @NonNull TouchableFrameLayout rightTouchArea,
      @NonNull LinearLayout actionsLayout) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.priceText = priceText;
    this.countText = countText;
    this.statusText = statusText;
    this.separator = separator;
    this.mainLayout = mainLayout;
    this.mapView = mapView;
    this.overlayLayout = overlayLayout;
    this.hintText = hintText;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.leftTouchArea = leftTouchArea;
    this.rightTouchArea = rightTouchArea;
    this.actionsLayout = actionsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the screen's own root for bind to cast to
    // CoordinatorLayout. It is added afterwards only when asked, and a null parent with that flag
    // set throws in addView.
    View root = inflater.inflate(ResourceLayouts.map_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // content_layout is also used by MapCardBinding, where it is assigned to a
      // CoordinatorLayout. Here it is assigned to ConstraintLayout, so a view of another class
      // under this id fails with ClassCastException.
      id = ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      ActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.map_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.map_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.info_text;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.map_price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.count_text;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.main_layout;
      CoordinatorLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // map_view is the same id MapCardBinding looks up. The search is limited to this root, so
      // only this layout's map view is returned.
      id = ResourceIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // There is no lookup or null check here, so this step can never cause the missing-view
      // error. id still holds map_view's value, which does no harm because the next assignment
      // replaces it before any further break.
      CoordinatorLayout overlayLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // DividerRowBinding looks up the same ResourceIds.divider. Each search covers only its own
      // root, so the two layouts do not interfere.
      id = ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.map_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.left_touch_area;
      TouchableFrameLayout leftTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (leftTouchArea == null) {
        break missingId;
      }

      id = ResourceIds.right_touch_area;
      TouchableFrameLayout rightTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (rightTouchArea == null) {
        break missingId;
      }

      id = ResourceIds.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      return new MapScreenBinding2((CoordinatorLayout) rootView, container, contentLayout,
          scrollView, primaryButton, secondaryButton, titleText, subtitleText, infoText, priceText,
          countText, statusText, separator, mainLayout, mapView, overlayLayout, hintText, divider,
          footerLayout, leftTouchArea, rightTouchArea, actionsLayout);
    }
    // For example, with hint_text absent and every earlier lookup successful, id is left at
    // ResourceIds.hint_text. The message is the fixed prefix followed by that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
