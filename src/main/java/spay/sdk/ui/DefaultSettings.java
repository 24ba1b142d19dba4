/*
 * AbstractSettings subclass reached only through its one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultSettings extends AbstractSettings {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
}
