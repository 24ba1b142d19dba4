/*
 * ScreenEvent with no fields, used as its one shared INSTANCE.
 */
package spay.sdk.ui;

public final class ExpiredState extends ScreenEvent {
    public static final ExpiredState INSTANCE = new ExpiredState();
}
