package device.probe;

/**
 * Interface for getting minimum SDK version
 */
public interface MinSdkProvider {
    /**
     * Get minimum SDK version
     *
     * @return Minimum SDK that support this module
     */
    public int getMinSdkVersion();
}
