/*
 * Inflates the no-card layout and keeps its header and cancel button, so the screen's code sets
 * the header and handles cancel without looking views up; inflate builds it, the constructor takes
 * views found elsewhere.
 */
package spay.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import spay.sdk.R;

/** View binding of the no-card screen (its header and cancel). */
public final class NoCardLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView spayLncActvHeader;
    public final MaterialButton spayLncMbCancel;

    public NoCardLayoutBinding(ConstraintLayout rootView, AppCompatTextView spayLncActvHeader, MaterialButton spayLncMbCancel) {
        this.rootView = rootView;
        this.spayLncActvHeader = spayLncActvHeader;
        this.spayLncMbCancel = spayLncMbCancel;
    }

    public static NoCardLayoutBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller must add the view to its container
        // itself.
        View root = inflater.inflate(R.layout.spay_layout_no_card, null, false);
        // findViewById gives null for an id the layout lacks, and that field then stays null; the
        // cast throws if the layout's root isn't a ConstraintLayout.
        return new NoCardLayoutBinding((ConstraintLayout) root, root.findViewById(R.id.spay_lnc_actv_header), root.findViewById(R.id.spay_lnc_mb_cancel));
    }

    @Override
    public View getRoot() {
        // The screen shows rootView as the no-card view.
        return this.rootView;
    }
}
