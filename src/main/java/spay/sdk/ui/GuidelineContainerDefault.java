/*
 * Stateless GuidelineContainer subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class GuidelineContainerDefault extends GuidelineContainer {
    public static final GuidelineContainerDefault INSTANCE = new GuidelineContainerDefault();
}
