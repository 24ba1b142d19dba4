/*
 * Reads the level from the shared service holder instance, and returns -1 when that component is
 * unavailable.
 */
package device.probe;

public final class SignalLevelReader implements SignalLevel {
    @Override
    public int getLevel() {
        final SignalComponent testComponent = (SignalComponent) ServiceHolder.getInstance();
        return testComponent.isAvailable() ? testComponent.getSettings().getLevel() : -1;
    }
}
