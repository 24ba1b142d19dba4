package device.probe;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Forwards task completion to the report callback
 */
public final class ReportSuccessListener implements OnCompleteListener {

    /**
     * Report callback implementation
     */
    public final ReportCallback callback;

    /**
     * ReportGenerator argument constructor
     *
     * @param generator The generator
     * @param listener  The listener
     */
    public ReportSuccessListener(ReportCallback generator, Probe.Listener listener) {
        this.callback = generator;
    }

    /**
     * Implements the OnCompleteListener callback.
     *
     * @param task The listened task
     */
    @Override
    public final void onComplete(Task task) {
        ReportCallback.onSuccess(this.callback, null, task);
    }

}
