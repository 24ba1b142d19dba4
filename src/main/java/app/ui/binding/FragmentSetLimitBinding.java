/*
 * Binds the set-limit layout to three required children and a LinearLayout root. inflate creates
 * the view detached, attaches it when asked, and passes it to bind. bind looks up the input
 * layout, the edit field and the progress in that order.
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

import app.res.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.renrevo.app.widgets.IntermediateProgress;

/**
 * Setting a limit: the limit field in its input layout, and the progress.
 */
public final class FragmentSetLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout layoutLimit;

  /**
   * Looked up separately by its own id under rootView, not taken from layoutLimit.
   */
  @NonNull
  public final TextInputEditText limitEdit;

  @NonNull
  public final IntermediateProgress progress;

  private FragmentSetLimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout layoutLimit, @NonNull TextInputEditText limitEdit,
      @NonNull IntermediateProgress progress) {
    this.rootView = rootView;
    this.layoutLimit = layoutLimit;
    this.limitEdit = limitEdit;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_set_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetLimitBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.layoutLimit;
      TextInputLayout layoutLimit = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimit == null) {
        break missingId;
      }

      id = R.id.limitEdit;
      TextInputEditText limitEdit = ViewBindings.findChildViewById(rootView, id);
      if (limitEdit == null) {
        break missingId;
      }

      id = R.id.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Cast last, so a root of another type throws ClassCastException only once all three
      // children are found.
      return new FragmentSetLimitBinding((LinearLayout) rootView, layoutLimit, limitEdit, progress);
    }
    // If, say, limitEdit is absent, the message ends with the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
