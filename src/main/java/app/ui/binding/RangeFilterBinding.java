/*
 * Binds a ConstraintLayout range filter that holds a Divider, a RangeSeekBar and three text views.
 * bind looks up the divider, then the seek bar, then the texts first to third. It stops at the
 * first absent view with a NullPointerException naming its resource. When all are found, bind
 * casts the root and builds the binding. inflate creates the layout from
 * StringIds.rangeFilterLayout, optionally attaches it, and binds it.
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

/**
 * All fields are final and filled only by bind's constructor call, so a binding either has every
 * child or is never created.
 */
public final class RangeFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final AppCompatTextView textThird;

  private RangeFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Divider divider,
      @NonNull RangeSeekBar rangeSeekBar, @NonNull AppCompatTextView textFirst,
      @NonNull AppCompatTextView textSecond, @NonNull AppCompatTextView textThird) {
    this.rootView = rootView;
    this.divider = divider;
    this.rangeSeekBar = rangeSeekBar;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RangeFilterBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // Divider and seek bar are checked before the three texts, which are searched first, second,
    // third. With textFirst present and textSecond absent, the message names
    // ResourceIds.textSecondId.
    missingId: {
      id = ResourceIds.dividerId;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.rangeSeekBarId;
      // The generic lookup returns the view typed by this assignment. A view of another class
      // under this id fails with ClassCastException rather than the missing-view error.
      RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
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

      return new RangeFilterBinding((ConstraintLayout) rootView, divider, rangeSeekBar, textFirst,
          textSecond, textThird);
    }
    // Reached only after a break, with id naming the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RangeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching happens only when requested, and before bind checks the children.
    View root = inflater.inflate(StringIds.rangeFilterLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
