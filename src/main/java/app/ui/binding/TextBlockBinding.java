/*
 * Binds R.layout.text_block, a LinearLayout root with four AppCompatTextView children, into a
 * holder with typed fields. inflate builds the layout and delegates to bind. bind resolves
 * textFour, textThree, textSix and textTwo in that order and stops at the first one missing. Each
 * field name matches its view ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * A purchase row of the history: shop, address, sum and the points it brought.
 */
public final class TextBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textSix;

  @NonNull
  public final AppCompatTextView textTwo;

  /**
   * Arguments are positional and all four text views share one type, so swapping two would still
   * compile; the order must match the call at the end of bind.
   */
  private TextBlockBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView textFour,
      @NonNull AppCompatTextView textThree, @NonNull AppCompatTextView textSix,
      @NonNull AppCompatTextView textTwo) {
    this.rootView = rootView;
    this.textFour = textFour;
    this.textThree = textThree;
    this.textSix = textSix;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from returning parent, because bind needs the layout root to
    // cast; attaching happens next, and only when asked.
    View root = inflater.inflate(R.layout.text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so after a break id names exactly the view not
    // found; for example, it holds textSix when textFour and textThree resolve but textSix does
    // not.
    missingId: {
      id = R.id.textFour;
      AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.textThree;
      AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textSix;
      AppCompatTextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.textTwo;
      AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new TextBlockBinding((LinearLayout) rootView, textFour, textThree, textSix, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
