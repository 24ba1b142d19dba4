/*
 * Holds the views of one helper row, handed in by the constructor, so the code that fills the row
 * reaches its icon, header and text directly; getRoot gives rootView as the row's view.
 */
package spay.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of a helper row (icon, header and text of a way to pay the user can turn on). */
public final class SpayRvItemHelperBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView spaySrihAcivHelperIcon;
    public final AppCompatTextView spaySrihActvHelperContent;
    public final AppCompatTextView spaySrihActvHelperHeader;
    /**
     * A second ConstraintLayout kept apart from rootView; getRoot never returns it.
     */
    public final ConstraintLayout layout;

    public SpayRvItemHelperBinding(ConstraintLayout rootView, AppCompatImageView spaySrihAcivHelperIcon, AppCompatTextView spaySrihActvHelperContent, AppCompatTextView spaySrihActvHelperHeader, ConstraintLayout layout) {
        this.rootView = rootView;
        this.spaySrihAcivHelperIcon = spaySrihAcivHelperIcon;
        this.spaySrihActvHelperContent = spaySrihActvHelperContent;
        this.spaySrihActvHelperHeader = spaySrihActvHelperHeader;
        this.layout = layout;
    }

    @Override
    public View getRoot() {
        // The row is shown through rootView, not through layout.
        return this.rootView;
    }
}
