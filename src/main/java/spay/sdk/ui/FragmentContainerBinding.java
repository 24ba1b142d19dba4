/*
 * View binding whose root is the single FragmentContainerView it holds, so getRoot and container
 * return the same view.
 */
package spay.sdk.ui;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    public final FragmentContainerView container;

    public FragmentContainerBinding(FragmentContainerView fragmentContainerView) {
        this.container = fragmentContainerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.container;
    }
}
