/*
 * Global-layout listener that starts a dots loader animation once the view tree has been laid out.
 */
package spay.sdk.ui;

import android.view.ViewTreeObserver;

import spay.sdk.view.SpayDotsLoaderView;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SpayDotsLoaderView loaderView;

    public final SpayDotsLoaderView observedView;


    public LayoutListener(SpayDotsLoaderView spayDotsLoaderView, SpayDotsLoaderView spayDotsLoaderView2) {
        this.loaderView = spayDotsLoaderView;
        this.observedView = spayDotsLoaderView2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        SpayDotsLoaderView spayDotsLoaderView = this.loaderView;
        spayDotsLoaderView.startAnimation();
        // Start only once: the listener removes itself after the first layout pass
        this.observedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
