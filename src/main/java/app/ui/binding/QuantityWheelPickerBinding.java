/*
 * Binds a wheel picker whose LinearLayout root holds an icon, a frame, a Compose host view, a
 * wheel, a label and a hint text. inflate builds the tree and passes its root to bind. bind
 * resolves the six children by ID in a fixed order and throws with the resource name of the first
 * one missing; otherwise it returns a binding with every field set. The views are exposed as
 * public final fields, and the root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.WheelView;

public final class QuantityWheelPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView hosts Jetpack Compose content inside this View hierarchy. bind finds it like any
   * other child, and it shows nothing until setContent is called on it.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final WheelView wheel;

  private QuantityWheelPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView hintText, @NonNull WheelView wheel) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.frame = frame;
    this.icon = icon;
    this.label = label;
    this.hintText = hintText;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantityWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that inflate returns the root, not the parent, and the root
    // can be bound; attaching happens afterwards.
    View root = inflater.inflate(StringIds.wheelPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuantityWheelPickerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The order here decides which ID is reported when several are missing: the icon is checked
      // first and the hint text last.
      id = ResourceIds.pickerIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.wheel;
      WheelView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      id = ResourceIds.pickerLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast. Constructor arguments follow its signature,
      // not the lookup order.
      return new QuantityWheelPickerBinding((LinearLayout) rootView, composeView, frame, icon, label,
          hintText, wheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
