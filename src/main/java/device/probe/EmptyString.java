/*
 * Static helper that returns the empty string.
 */
package device.probe;

public final class EmptyString {

    public static String empty() {
        return "";
    }
}
