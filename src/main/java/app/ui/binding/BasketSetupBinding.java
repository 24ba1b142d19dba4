/*
 * Binds the basket setup layout to typed fields. inflate builds the view detached, optionally
 * attaches it, and passes it to bind. bind finds the two required children before casting the root
 * to LinearLayout. A missing child ends bind with a NullPointerException naming its resource, and
 * a root of the wrong type ends it with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * The basket setup sheet: the pickup place row and the sheet's compose content.
 */
public final class BasketSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView placeDelivery;

  @NonNull
  public final ComposeView composeView;

  private BasketSetupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView placeDelivery, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.placeDelivery = placeDelivery;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.basket_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketSetupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. If both
    // are missing, only placeDelivery is reported.
    missingId: {
      id = R.id.placeDelivery;
      AppCompatTextView placeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (placeDelivery == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new BasketSetupBinding((LinearLayout) rootView, placeDelivery, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
