package device.probe;

/**
 * Marker interface.
 */
public interface CollectorMarker {
}
