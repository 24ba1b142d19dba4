package spay.sdk.ui;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the one-time-code screen: its confirm button, enabled while the code may be sent.
 */
public final class FlowCollectAction implements ViewBinding {

    public final View root;

    public final Button actionButton;

    public FlowCollectAction(View root, Button actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
