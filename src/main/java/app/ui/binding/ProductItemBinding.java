/*
 * Binds the product_item layout, whose root is a TouchableFrameLayout. The binding holds a
 * Divider, an icon, a remotely loadable image view, a LinearLayout content area and three text
 * views. bind checks seven child ids in a fixed order and throws on the first one absent. The root
 * itself is also exposed as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  /**
   * Filled from the divider id, the first id checked. A row lacking every child is therefore
   * reported as missing the divider.
   */
  @NonNull
  public final Divider divider;

  /**
   * Identical to rootView; no lookup is made for it.
   */
  @NonNull
  public final TouchableFrameLayout container;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Bound to the photo id.
   */
  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView footer;

  private ProductItemBinding(@NonNull TouchableFrameLayout rootView, @NonNull Divider divider,
      @NonNull TouchableFrameLayout container, @NonNull AppCompatImageView icon,
      @NonNull SimpleDraweeView image, @NonNull LinearLayout content, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView footer) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.icon = icon;
    this.image = image;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several are absent, so reordering
      // these blocks changes the reported view.
      id = ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type is reported only if the divider
      // was found, and before the remaining ids are checked.
      TouchableFrameLayout container = (TouchableFrameLayout) rootView;

      id = ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.photo;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The content field is bound to the details id and must be a LinearLayout.
      id = ResourceIds.details;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The title field comes from name, and subtitle below from description.
      id = ResourceIds.name;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.description;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The footer field is bound to the caption id, the last check; when only this view is
      // absent, the message names ResourceIds.caption.
      id = ResourceIds.caption;
      AppCompatTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // rootView appears twice in this call, as root and as container, so both fields hold one
      // view.
      return new ProductItemBinding((TouchableFrameLayout) rootView, divider, container, icon, image,
          content, title, subtitle, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
