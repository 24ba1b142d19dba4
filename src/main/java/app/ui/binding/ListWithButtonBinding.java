/*
 * Exposes the views of the list_with_button layout under a ConstraintLayout root: a title, a
 * RecyclerView, a ProgressBar, a footer text and a row with an image button. inflate creates the
 * tree and delegates to bind, which checks six ids one after another. The first id with no
 * matching child becomes the subject of a NullPointerException. Only when all six resolve is the
 * binding built. The fields are final and set once, so they hold the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class ListWithButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat actionRow;

  @NonNull
  public final AppCompatImageButton button;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from the itemsRecyclerView id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  private ListWithButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionRow, @NonNull AppCompatImageButton button,
      @NonNull AppCompatTextView footerText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.button = button;
    this.footerText = footerText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here and attaching happens on the next lines.
    // addView is called on parent, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithButtonBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      // button is checked before actionRow, so when both are absent the error names button.
      id = R.id.button;
      AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayoutCompat actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor takes actionRow before button, the reverse of lookup order.
      return new ListWithButtonBinding((ConstraintLayout) rootView, actionRow, button, footerText,
          progressBar, recyclerView, titleText);
    }
    // getResourceName expands the numeric id into its full resource name, so the message points at
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
