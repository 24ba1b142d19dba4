/*
 * ViewBinding for a layout whose root is a ConstraintLayout holding one AppCompatImageView. Both
 * views are handed in ready-made. getRoot returns the ConstraintLayout so callers can attach the
 * whole layout.
 */
package spay.sdk.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatImageView imageView;

    public IconBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView) {
        this.root = constraintLayout;
        this.imageView = appCompatImageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
