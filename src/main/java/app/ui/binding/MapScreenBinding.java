/*
 * Collects typed references to every view a map screen needs: the map itself, a bottom sheet with
 * title, subtitle, caption and buttons, three shop views, rows, a divider and two touchable
 * frames. inflate builds the tree and calls bind. bind looks up twenty-three descendants by id in
 * a fixed order, takes the root itself as sheetRoot, and returns a binding only when all are
 * present. The first id that fails to resolve ends the search and is reported by resource name in
 * a NullPointerException, so later missing views surface only once that one exists.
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

import app.res.AppResources;

import com.yandex.mapkit.mapview.MapView;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.app.widgets.FiltersButton;
import ru.renrevo.app.widgets.LineColorView;
import ru.renrevo.app.widgets.ShopView;
import ru.renrevo.common.ui.basexml.view.ActionButton;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class MapScreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is exposed again as sheetRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A CoordinatorLayout found below the root by bottom_sheet, a separate view from sheetRoot even
   * though both share the type.
   */
  @NonNull
  public final CoordinatorLayout bottomSheet;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * overlay and separator are typed only as View, so a view of any class with those ids satisfies
   * bind.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final CoordinatorLayout sheetRoot;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ActionButton primaryButton;

  @NonNull
  public final FiltersButton filtersButton;

  @NonNull
  public final ActionButton secondaryButton;

  @NonNull
  public final LineColorView lineColor;

  /**
   * Three ShopView fields resolved from three distinct ids. bind requires all three to exist, so a
   * layout with fewer cannot be bound.
   */
  @NonNull
  public final ShopView shopFirst;

  @NonNull
  public final ShopView shopSecond;

  @NonNull
  public final ShopView shopThird;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final Divider divider;

  @NonNull
  public final LinearLayout bottomRow;

  /**
   * leftTouchable and rightTouchable take their ids from app.res.ResourceIds, unlike the other
   * fields, which use AppResources.ResourceIds.
   */
  @NonNull
  public final TouchableFrameLayout leftTouchable;

  @NonNull
  public final TouchableFrameLayout rightTouchable;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * Stores references only and does no checks, so bind is where every field is guaranteed
   * non-null.
   */
  private MapScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheet, @NonNull FrameLayout container,
      @NonNull ConstraintLayout contentLayout, @NonNull MapView mapView,
      @NonNull NestedScrollView scrollView, @NonNull View overlay,
      @NonNull CoordinatorLayout sheetRoot, @NonNull AppCompatTextView title,
      @NonNull ActionButton primaryButton, @NonNull FiltersButton filtersButton,
      @NonNull ActionButton secondaryButton, @NonNull LineColorView lineColor,
      @NonNull ShopView shopFirst, @NonNull ShopView shopSecond, @NonNull ShopView shopThird,
      @NonNull AppCompatTextView subtitle, @NonNull View separator,
      @NonNull AppCompatTextView caption, @NonNull LinearLayout topRow, @NonNull Divider divider,
      @NonNull LinearLayout bottomRow, @NonNull TouchableFrameLayout leftTouchable,
      @NonNull TouchableFrameLayout rightTouchable, @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.container = container;
    this.contentLayout = contentLayout;
    this.mapView = mapView;
    this.scrollView = scrollView;
    this.overlay = overlay;
    this.sheetRoot = sheetRoot;
    this.title = title;
    this.primaryButton = primaryButton;
    this.filtersButton = filtersButton;
    this.secondaryButton = secondaryButton;
    this.lineColor = lineColor;
    this.shopFirst = shopFirst;
    this.shopSecond = shopSecond;
    this.shopThird = shopThird;
    this.subtitle = subtitle;
    this.separator = separator;
    this.caption = caption;
    this.topRow = topRow;
    this.divider = divider;
    this.bottomRow = bottomRow;
    this.leftTouchable = leftTouchable;
    this.rightTouchable = rightTouchable;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while the parent still supplies layout parameters.
    // With attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(AppResources.StringIds.map_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched so the exception below can name it.
    int id;
    missingId: {
      // The search order here decides which missing view is reported first: title, container,
      // overlay and so on down to footer_row.
      id = AppResources.ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.primary_button;
      // findChildViewById is generic and casts without a check. A view with this id but of another
      // class therefore fails with ClassCastException at this assignment rather than yielding null
      // and the missing-view message.
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.filters_button;
      FiltersButton filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.secondary_button;
      ActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.line_color;
      LineColorView lineColor = ViewBindings.findChildViewById(rootView, id);
      if (lineColor == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.shop_first;
      ShopView shopFirst = ViewBindings.findChildViewById(rootView, id);
      if (shopFirst == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.shop_second;
      ShopView shopSecond = ViewBindings.findChildViewById(rootView, id);
      if (shopSecond == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.shop_third;
      ShopView shopThird = ViewBindings.findChildViewById(rootView, id);
      if (shopThird == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.bottom_sheet;
      CoordinatorLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // bind only fetches the map view reference; it does not start or configure the map.
      id = AppResources.ResourceIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast. A root that is not a CoordinatorLayout throws
      // ClassCastException before caption is checked.
      CoordinatorLayout sheetRoot = (CoordinatorLayout) rootView;

      id = AppResources.ResourceIds.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.bottom_row;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = app.res.ResourceIds.left_touch_area; // the visible zoom-out button
      TouchableFrameLayout leftTouchable = ViewBindings.findChildViewById(rootView, id);
      if (leftTouchable == null) {
        break missingId;
      }

      id = app.res.ResourceIds.right_touch_area; // the visible zoom-in button
      TouchableFrameLayout rightTouchable = ViewBindings.findChildViewById(rootView, id);
      if (rightTouchable == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and sheetRoot. Many parameters share a type, such as
      // the three ShopViews and two ActionButtons, so two swapped arguments would still compile
      // but bind the wrong views; the order must match the constructor exactly.
      return new MapScreenBinding((CoordinatorLayout) rootView, bottomSheet, container,
          contentLayout, mapView, scrollView, overlay, sheetRoot, title, primaryButton,
          filtersButton, secondaryButton, lineColor, shopFirst, shopSecond, shopThird, subtitle,
          separator, caption, topRow, divider, bottomRow, leftTouchable, rightTouchable, footerRow);
    }
    // Reached only through a break, with id holding the first unresolved id. getResourceName
    // throws Resources.NotFoundException instead if that id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
