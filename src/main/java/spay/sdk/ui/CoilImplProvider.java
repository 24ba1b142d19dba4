/*
 * Interface supplying an ImageLoadingHelper through a single getter.
 */
package spay.sdk.ui;

public abstract interface CoilImplProvider {
    public abstract ImageLoadingHelper getCoilImpl();
}
