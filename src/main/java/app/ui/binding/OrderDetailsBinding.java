/*
 * Binds an order details layout that is inflated directly into a caller-supplied parent. The
 * parent itself becomes the binding's root. bind requires every one of the eighteen child views,
 * including five dividers, a plain separator view and a touchable container. It looks them up in a
 * fixed order and throws a NullPointerException naming the first absent id. inflate demands a
 * non-null parent: it inflates the orderDetails layout into it and then binds the parent, so the
 * fields point at views now living among the parent's children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class OrderDetailsBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind was given, which after inflate is
   * the caller's parent rather than a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView badgeView;

  @NonNull
  public final TouchableFrameLayout containerLayout;

  @NonNull
  public final AppCompatTextView countView;

  @NonNull
  public final AppCompatTextView dateView;

  /**
   * Each of the five dividers is required; the field name fixes which id it comes from,
   * orderDividerFirst through orderDividerFifth.
   */
  @NonNull
  public final Divider dividerFifth;

  @NonNull
  public final Divider dividerFirst;

  @NonNull
  public final Divider dividerFourth;

  @NonNull
  public final Divider dividerSecond;

  @NonNull
  public final Divider dividerThird;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView oldPriceView;

  @NonNull
  public final AppCompatTextView priceView;

  @NonNull
  public final AppCompatTextView quantityView;

  /**
   * Held as a plain View, so any view type carrying the orderSeparator id satisfies bind.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView totalView;

  private OrderDetailsBinding(@NonNull View rootView, @NonNull AppCompatTextView badgeView,
      @NonNull TouchableFrameLayout containerLayout, @NonNull AppCompatTextView countView,
      @NonNull AppCompatTextView dateView, @NonNull Divider dividerFifth,
      @NonNull Divider dividerFirst, @NonNull Divider dividerFourth, @NonNull Divider dividerSecond,
      @NonNull Divider dividerThird, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView oldPriceView, @NonNull AppCompatTextView priceView,
      @NonNull AppCompatTextView quantityView, @NonNull View separatorView,
      @NonNull AppCompatTextView statusView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView totalView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.containerLayout = containerLayout;
    this.countView = countView;
    this.dateView = dateView;
    this.dividerFifth = dividerFifth;
    this.dividerFirst = dividerFirst;
    this.dividerFourth = dividerFourth;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.iconView = iconView;
    this.oldPriceView = oldPriceView;
    this.priceView = priceView;
    this.quantityView = quantityView;
    this.separatorView = separatorView;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw below can name the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in a different order from the fields and constructor parameters, and this
      // order decides which id is reported: with both orderPrice and orderBadge absent, only
      // orderPrice is named.
      id = AppResources.ResourceIds.orderTitle;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderSubtitle;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderPrice;
      AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderOldPrice;
      AppCompatTextView oldPriceView = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderContainer;
      TouchableFrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderQuantity;
      AppCompatTextView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderTotal;
      AppCompatTextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderStatus;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderDate;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderCount;
      AppCompatTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderBadge;
      AppCompatTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderDividerFirst;
      Divider dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderDividerSecond;
      Divider dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderDividerThird;
      Divider dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderDividerFourth;
      Divider dividerFourth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFourth == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.orderDividerFifth;
      Divider dividerFifth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFifth == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; many share a
      // type, so a swapped pair would still compile and wire the wrong view to a field.
      return new OrderDetailsBinding(rootView, badgeView, containerLayout, countView, dateView,
          dividerFifth, dividerFirst, dividerFourth, dividerSecond, dividerThird, iconView,
          oldPriceView, priceView, quantityView, separatorView, statusView, subtitleView, titleView,
          totalView);
    }
    // Example: if every view up to orderSeparator is found but orderDividerFirst is absent, id
    // equals orderDividerFirst and the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
      // The explicit check makes a null parent fail here with the message "parent"; the @NonNull
      // annotation is not enforced at runtime.
      if (parent == null) {
          throw new NullPointerException("parent");
      } else {
          // The layout is inflated straight into the parent, which then serves as the root.
          inflater.inflate(AppResources.LayoutIds.orderDetails, parent);
          // bind searches all of parent's children, so views parent held before inflation are
          // searched too; one sharing an id with this layout and placed earlier can be the one
          // bound.
          return OrderDetailsBinding.bind(parent);
      }
  }
}
