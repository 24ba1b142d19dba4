/*
 * Field-less AbstractEventBase used through its single shared INSTANCE.
 */
package spay.sdk.ui;

public final class CardState extends AbstractEventBase {
    public static final CardState INSTANCE = new CardState();
}
