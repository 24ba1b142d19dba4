/*
 * A ProbeException whose fallbacks are the string "-1" and the code -1.
 */
package device.probe;

class EmptyProbeException extends ProbeException {

  EmptyProbeException(String message) {
    super(message, "-1", -1);
  }
}
