/*
 * Binds a list item layout whose root is a TouchableFrameLayout holding a divider, an icon and a
 * title. bind requires all three children and, failing any, throws a NullPointerException naming
 * the first absent id in the order divider, icon, title. inflate creates the item from the
 * dividerItem layout and attaches it only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class DividerItemBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  private DividerItemBinding(@NonNull TouchableFrameLayout rootView, @NonNull Divider divider,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = AppResources.ResourceIds.itemDivider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.itemIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.itemTitle;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a TouchableFrameLayout throws
      // ClassCastException even when all three children exist.
      return new DividerItemBinding((TouchableFrameLayout) rootView, divider, iconView, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(AppResources.LayoutIds.dividerItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DividerItemBinding.bind(root);
  }
}
