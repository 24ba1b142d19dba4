/*
 * Wraps the confirm dialog layout in typed, non-null view handles. Both inflate overloads create
 * the layout detached, optionally add it to a parent, then hand the root to bind. bind looks up
 * each required child by id and builds the binding only when all seven are found. A missing child
 * ends in a NullPointerException naming that id, and a root that is not a LinearLayout fails in
 * the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * Binding for R.layout.confirm_dialog: title, image, message, the reverse button row and the
 * vertical negative button.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrowed LinearLayout type rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView confDialogTitle;

  @NonNull
  public final AppCompatImageView dialogImage;

  @NonNull
  public final AppCompatTextView confDialogMessage;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final AppCompatButton btnNegativeVertical;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView confDialogTitle, @NonNull AppCompatImageView dialogImage,
      @NonNull AppCompatTextView confDialogMessage, @NonNull LinearLayout llButtons,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton thirdButton,
      @NonNull AppCompatButton btnNegativeVertical) {
    this.rootView = rootView;
    this.confDialogTitle = confDialogTitle;
    this.dialogImage = dialogImage;
    this.confDialogMessage = confDialogMessage;
    this.llButtons = llButtons;
    this.firstButton = firstButton;
    this.thirdButton = thirdButton;
    this.btnNegativeVertical = btnNegativeVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. The view is added by hand below so that inflate
    // returns the layout root for bind to cast. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // Lookups stop at the first null; id then names that view in the message below.
    int id;
    missingId: {
      id = R.id.confDialogTitle;
      AppCompatTextView confDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (confDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      AppCompatImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.confDialogMessage;
      AppCompatTextView confDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (confDialogMessage == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.btnNegativeVertical;
      AppCompatButton btnNegativeVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnNegativeVertical == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a layout that lacks a view reports that id before a
      // wrong root type can raise ClassCastException.
      return new ConfirmDialogBinding((LinearLayout) rootView, confDialogTitle, dialogImage,
          confDialogMessage, llButtons, firstButton, thirdButton, btnNegativeVertical);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
