/*
 * Second stateless AbstractStateBase subtype, shared through its INSTANCE field.
 */
package spay.sdk.ui;

public final class DefaultBaseStateB extends AbstractStateBase {
    public static final DefaultBaseStateB INSTANCE = new DefaultBaseStateB();
}
