/*
 * Interface extending BaseFeatureContract without adding methods of its own.
 */
package spay.sdk.ui;

public abstract interface FeatureContract extends BaseFeatureContract {
}
