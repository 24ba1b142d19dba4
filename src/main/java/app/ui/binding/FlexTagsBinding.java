/*
 * Binds a FlexboxLayout that holds a title, an icon, a nested tag flexbox and three labels, plus a
 * row of special-mark views. There is no inflate method, so callers inflate the layout themselves
 * and pass the root to bind. bind checks six required children by ID and throws, naming the first
 * one missing. The constructor then looks up the six special-mark views itself with no check, so
 * those fields may be null when the layout lacks them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

import app.res.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;

public final class FlexTagsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Same object as rootView: bind sets it from the root rather than from a child lookup.
   */
  @NonNull
  public final FlexboxLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;
  // The row of special marks (style title, hit, new, vintage, beam) ProductMainDelegate shows.
  public final LinearLayoutCompat llSpecialMarks;

  /**
   * Not annotated NonNull. Like the other special-mark fields, it holds whatever the constructor
   * lookup returned, possibly null, so callers check it before use.
   */
  public final AppCompatTextView styleTitle;

  public final AppCompatTextView tvHit;

  public final AppCompatTextView markNew;

  public final AppCompatTextView vintage;

  public final AppCompatImageView ivBeam;


  private FlexTagsBinding(@NonNull FlexboxLayout rootView, @NonNull FlexboxLayout container,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title,
      @NonNull FlexboxLayout tagsLayout, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.tagsLayout = tagsLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    // These lookups use R.id rather than ResourceIds and run on every construction. A null result
    // is stored as is instead of raising the missing-view error.
    this.llSpecialMarks = ViewBindings.findChildViewById(rootView, R.id.llSpecialMarks);
    this.styleTitle = ViewBindings.findChildViewById(rootView, R.id.styleTitle);
    this.tvHit = ViewBindings.findChildViewById(rootView, R.id.tvHit);
    this.markNew = ViewBindings.findChildViewById(rootView, R.id.markNew);
    this.vintage = ViewBindings.findChildViewById(rootView, R.id.vintage);
    this.ivBeam = ViewBindings.findChildViewById(rootView, R.id.ivBeam);
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexTagsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The title lookup comes first, so its ID is the one reported if the layout has none of the
      // required views.
      id = ResourceIds.tagsTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.tagsIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.tagsLayout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      // Assigned from the root by a cast, so it needs no lookup and cannot be missing. A root that
      // is not a FlexboxLayout throws ClassCastException here.
      FlexboxLayout container = (FlexboxLayout) rootView;

      id = ResourceIds.firstLabel;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondLabel;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.thirdLabel;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new FlexTagsBinding((FlexboxLayout) rootView, container, icon, title, tagsLayout,
          firstLabel, secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
