/*
 * Another stateless AbstractStateBase subtype, exposed via one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultBnplErrorStateB extends AbstractStateBase {
    public static final DefaultBnplErrorStateB INSTANCE = new DefaultBnplErrorStateB();
}
