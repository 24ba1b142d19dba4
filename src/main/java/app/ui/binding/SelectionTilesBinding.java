/*
 * Binds a ConstraintLayout-rooted tile layout to three touchable frame areas and two text labels.
 * Only bind is offered, so callers must obtain the view tree themselves and pass its root. bind
 * checks five ids in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class SelectionTilesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind assigns the cast root to both fields.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final TouchableFrameLayout firstTouchArea;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final TouchableFrameLayout secondTouchArea;

    @NonNull
    public final TouchableFrameLayout thirdTouchArea;

    /**
     * Parameters list the three touch areas before the two labels. The call in bind must keep that
     * order, since arguments of the same type can be swapped without a compile error.
     */
    private SelectionTilesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull TouchableFrameLayout firstTouchArea,
            @NonNull TouchableFrameLayout secondTouchArea,
            @NonNull TouchableFrameLayout thirdTouchArea,
            @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel) {
        this.rootView = rootView;
        this.container = container;
        this.firstTouchArea = firstTouchArea;
        this.secondTouchArea = secondTouchArea;
        this.thirdTouchArea = thirdTouchArea;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectionTilesBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first missing view.
        missingId: {
            // This cast happens before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any id is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // The ids are checked in the order first_touch_area, second_touch_area,
            // third_touch_area, first_label, second_label. For example, with both third_touch_area
            // and first_label absent, only third_touch_area is reported.
            id = R.id.first_touch_area;
            TouchableFrameLayout firstTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (firstTouchArea == null) {
                break missingId;
            }

            id = R.id.second_touch_area;
            TouchableFrameLayout secondTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (secondTouchArea == null) {
                break missingId;
            }

            id = R.id.third_touch_area;
            TouchableFrameLayout thirdTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (thirdTouchArea == null) {
                break missingId;
            }

            id = R.id.first_label;
            AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_label;
            AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            return new SelectionTilesBinding((ConstraintLayout) rootView, container, firstTouchArea,
                    secondTouchArea, thirdTouchArea, firstLabel, secondLabel);
        }
        // Reached only through a break, with id holding the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
