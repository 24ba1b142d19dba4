/*
 * ViewBinding whose only view is a LinearLayoutCompat root, returned by getRoot for attaching.
 */
package spay.sdk.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {

    public final LinearLayoutCompat root;


    public LinearRootBinding(LinearLayoutCompat linearLayoutCompat) {
        this.root = linearLayoutCompat;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
