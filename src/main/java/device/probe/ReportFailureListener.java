package device.probe;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Forwards task failures to the report callback
 */
public final class ReportFailureListener implements OnFailureListener {

    /**
     * Report callback implementation
     */
    public final ReportCallback callback;

    /**
     * ReportGenerator argument constructor
     *
     * @param generator The generator
     * @param listener The listener
     */
    public ReportFailureListener(ReportCallback generator, Probe.Listener listener) {
        this.callback = generator;
    }

    /**
     * Implements the OnFailureListener callback.
     *
     * @param testingStatus The failure
     */
    @Override
    public final void onFailure(Exception testingStatus) {
        ReportCallback.onFailure(this.callback, null, testingStatus);
    }
}
