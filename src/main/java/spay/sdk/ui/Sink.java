/*
 * Interface extending BaseFeatureContract without adding any members.
 */
package spay.sdk.ui;

public interface Sink extends BaseFeatureContract {
}
