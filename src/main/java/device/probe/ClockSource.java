package device.probe;

import android.os.SystemClock;

/**
 * Provides common time access operations.
 */
public final class ClockSource {

    /**
     * Время с момента загрузки устройства, включая сон: {@code elapsedRealtime}.
     *
     * @return текущее время
     */
    public long elapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Системное время устройства: {@code currentTimeMillis}.
     *
     * @return текущее время
     */
    public long wallClockMillis() {
        // Can jump when the device clock is changed. elapsedRealtime above does not.
        return System.currentTimeMillis();
    }
}
