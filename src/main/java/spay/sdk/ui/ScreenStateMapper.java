/*
 * FeatureContract implementation with no members, shared as one INSTANCE.
 */
package spay.sdk.ui;

public final class ScreenStateMapper implements FeatureContract {
    public static final ScreenStateMapper INSTANCE = new ScreenStateMapper();
}
