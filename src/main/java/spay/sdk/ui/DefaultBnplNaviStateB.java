/*
 * Stateless AbstractStateBase subtype; callers use its shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultBnplNaviStateB extends AbstractStateBase {
    public static final DefaultBnplNaviStateB INSTANCE = new DefaultBnplNaviStateB();
}
