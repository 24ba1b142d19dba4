/*
 * FeatureContract implementation with no state, shared as one INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultFeatureHandler implements FeatureContract {
    public static final DefaultFeatureHandler INSTANCE = new DefaultFeatureHandler();
}
