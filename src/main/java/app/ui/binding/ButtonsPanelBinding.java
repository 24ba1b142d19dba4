/*
 * Wraps an inflated buttons panel and exposes its root and two touchable buttons as typed fields.
 * inflate builds the view tree and hands it to bind, which finds each child by id and stops at the
 * first one that is absent, so a binding is only built once all of its views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import res.ResourceLayouts;
import ru.renrevo.app.widgets.TouchableLinearLayout;

public final class ButtonsPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself here instead of
   * searching among its children.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TouchableLinearLayout leftButton;

  @NonNull
  public final TouchableLinearLayout rightButton;

  private ButtonsPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TouchableLinearLayout leftButton, @NonNull TouchableLinearLayout rightButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new panel root rather than the parent, which is what
    // bind needs. The panel is added afterwards only when asked, so a true attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(ResourceLayouts.buttons_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsPanelBinding bind(@NonNull View rootView) {
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view's id for the error message below.
    missingId: {
      id = ResourceIds.left_button;
      TouchableLinearLayout leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ResourceIds.right_button;
      TouchableLinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      return new ButtonsPanelBinding((LinearLayout) rootView, contentLayout, leftButton,
          rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
