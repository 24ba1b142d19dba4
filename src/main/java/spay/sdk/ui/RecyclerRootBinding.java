/*
 * ViewBinding over a LinearLayoutCompat root whose constructor takes that root and a RecyclerView.
 * The root is kept as the binding's only field, and getRoot returns it.
 */
package spay.sdk.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerRootBinding implements ViewBinding {

    public final LinearLayoutCompat root;


    public RecyclerRootBinding(LinearLayoutCompat linearLayoutCompat, RecyclerView recyclerView) {
        this.root = linearLayoutCompat;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
