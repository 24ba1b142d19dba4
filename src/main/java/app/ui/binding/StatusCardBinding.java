/*
 * Binds status_card, a FrameLayout root containing two ConstraintLayouts, a title, a subtitle,
 * four numbered labels and a ProgressBar. inflate produces the view tree and bind resolves nine
 * ids. At the first id that matches no child the search stops and a NullPointerException names it,
 * so a partly built binding is never returned. The fields are set once in the constructor and give
 * callers the views without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class StatusCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView fourthLabel;

  /**
   * Found under the statusProgress id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView thirdLabel;

  /**
   * Found under the statusTitle id, while subtitle uses the plain subtitle id.
   */
  @NonNull
  public final AppCompatTextView title;

  private StatusCardBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout detailLayout,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView fourthLabel,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView thirdLabel,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.detailLayout = detailLayout;
    this.firstLabel = firstLabel;
    this.fourthLabel = fourthLabel;
    this.progressBar = progressBar;
    this.secondLabel = secondLabel;
    this.subtitle = subtitle;
    this.thirdLabel = thirdLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment off gives the root parent's layout params. addView
    // follows only for a true attachToParent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusCardBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      // Lookups begin with firstLabel, so if firstLabel and contentLayout are both missing,
      // firstLabel is the one reported.
      id = R.id.firstLabel;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      AppCompatTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.statusProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments go in constructor order, which is alphabetical by field name after the root, not
      // in lookup order. A new view has to be added to both lists at matching positions.
      return new StatusCardBinding((FrameLayout) rootView, contentLayout, detailLayout, firstLabel,
          fourthLabel, progressBar, secondLabel, subtitle, thirdLabel, title);
    }
    // id holds whichever of the nine ids failed. getResourceName turns it into a readable name for
    // the message, for example one ending id/statusTitle when the title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
