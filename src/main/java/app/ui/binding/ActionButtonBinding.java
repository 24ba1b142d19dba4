/*
 * Holds typed references to the views of the action_button layout: a LinearLayoutCompat root with
 * an image view and a ShadowActionButton. inflate builds the view tree and passes it to bind,
 * which looks up each child by ID and throws as soon as one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.widgets.ShadowActionButton;

import app.res.AppResources;

public final class ActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ShadowActionButton button;

  private ActionButtonBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatImageView icon,
      @NonNull ShadowActionButton button) {
    this.root = root;
    this.icon = icon;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching the root, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(AppResources.LayoutIds.action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing view. For example,
    // if icon is found but shadow_button is not, the message names shadow_button.
    missingId: {
      id = AppResources.ResourceIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.shadow_button;
      ShadowActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ActionButtonBinding((LinearLayoutCompat) rootView, icon, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
