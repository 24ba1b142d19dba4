package spay.sdk.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the BNPL agreement: the agreement check box and the text with its links.
 */
public final class CheckBoxBindings implements ViewBinding {

    public final View root;

    public final CheckBox checkBox;

    public final TextView textView;

    public CheckBoxBindings(View root, CheckBox checkBox, TextView textView) {
        this.root = root;
        this.checkBox = checkBox;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
