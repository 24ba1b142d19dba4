/*
 * Gives typed access to an already inflated hierarchy. bind finds the required message text view
 * among the root's children and pairs it with the root, which must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * The message under an action card, included by action_card; no inflate is offered.
 */
public final class IncludedActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView messageText;

  private IncludedActionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedActionBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup returns null, control breaks out of this labeled block with id still set, so
    // the exception below names the missing view.
    missingId: {
      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds. A root of another type throws
      // ClassCastException here.
      return new IncludedActionBinding((LinearLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
