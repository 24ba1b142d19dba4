/*
 * Binds a ConstraintLayout range filter that holds a Divider, a RangeSeekBar and five text views:
 * first-wide, first, second, third and fifth. bind checks them in that order and stops at the
 * first absent one, throwing a NullPointerException with that id's resource name. Only when all
 * seven children exist does it cast the root and create the binding. inflate builds the layout
 * from StringIds.rangeFilterExtendedLayout, optionally attaches it, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;

public final class RangeFilterExtendedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final AppCompatTextView textFifth;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textFirstWide;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final AppCompatTextView textThird;

  /**
   * The parameter order (divider, seek bar, textFirstWide, textFirst, textSecond, textThird,
   * textFifth) follows bind's lookup order, not the field order. Each field is assigned by name,
   * so the two orders may differ safely, but bind's call must match this list.
   */
  private RangeFilterExtendedBinding(@NonNull ConstraintLayout rootView, @NonNull Divider divider,
      @NonNull RangeSeekBar rangeSeekBar, @NonNull AppCompatTextView textFirstWide,
      @NonNull AppCompatTextView textFirst, @NonNull AppCompatTextView textSecond,
      @NonNull AppCompatTextView textThird, @NonNull AppCompatTextView textFifth) {
    this.rootView = rootView;
    this.divider = divider;
    this.rangeSeekBar = rangeSeekBar;
    this.textFifth = textFifth;
    this.textFirst = textFirst;
    this.textFirstWide = textFirstWide;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RangeFilterExtendedBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // Seven lookups run in sequence. For example, if only textFifth is missing, six views are
    // found and id is last set to ResourceIds.textFifthId before the break.
    missingId: {
      id = ResourceIds.dividerId;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.rangeSeekBarId;
      RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      // textFirstWide is looked up before textFirst, so when both are absent the wide one is
      // reported.
      id = ResourceIds.textFirstWideId;
      AppCompatTextView textFirstWide = ViewBindings.findChildViewById(rootView, id);
      if (textFirstWide == null) {
        break missingId;
      }

      id = ResourceIds.textFirstId;
      AppCompatTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.textSecondId;
      AppCompatTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.textThirdId;
      AppCompatTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ResourceIds.textFifthId;
      AppCompatTextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      return new RangeFilterExtendedBinding((ConstraintLayout) rootView, divider, rangeSeekBar,
          textFirstWide, textFirst, textSecond, textThird, textFifth);
    }
    // Converts the failing id into its resource name only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RangeFilterExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached, attached on request, then bound; a bind failure still leaves an attached
    // root when attachToParent is true.
    View root = inflater.inflate(StringIds.rangeFilterExtendedLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
