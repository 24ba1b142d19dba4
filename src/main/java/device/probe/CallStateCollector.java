/*
 * Reports a call-state code of 0, 1 or 2 for the K0 parameter by combining the current audio mode
 * with call events pushed by a phone-state broadcast receiver. release() registers the receiver,
 * but only when READ_PHONE_STATE is granted, and flush() or finalization removes it. The
 * receiver's callbacks overwrite lastCallState and lastCallTime. When the audio mode shows no
 * call, collect() falls back to the last remembered state until fifteen minutes have passed since
 * lastCallTime.
 */
package device.probe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;

class CallStateCollector extends BaseCollector<Integer> implements EventSink, PhoneStateReceiver.PhoneStateListener2 {
    private static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(15L);
    private final Context context;

    /**
     * Zero means no call is known. Callbacks only store 1 or 2, and collect() never writes zero
     * back, so once set this stays non-zero.
     */
    private int lastCallState = 0;
    private Date lastCallTime;
    private PhoneStateReceiver phoneStateReceiver;

    CallStateCollector(Context context) {
        super(ParameterType.K0);
        this.context = context;
    }

    @Override
    protected Integer collect() {
        @SuppressLint("MissingPermission")
        int callState = readCallState();
        // A live call refreshes the timestamp, so the fifteen-minute window counts from the last
        // time a call was seen. Example: with the last call seen at 10:00 and no call at 10:10,
        // the remembered state is returned; at 10:16 the window has passed and 0 is returned.
        if (callState != 0) {
            lastCallTime = new Date();
        } else if (!isCallTimedOut()) {
            callState = lastCallState;
        }
        if (callState != 0) {
            lastCallState = callState;
        }
        return callState;
    }

    @Override
    public void flush() {
        // The null check lets flush run when nothing is registered, such as before release() or
        // twice in a row.
        if (phoneStateReceiver != null) {
            context.unregisterReceiver(phoneStateReceiver);
        }
        phoneStateReceiver = null;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            flush();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onOutgoingStarted(Date timestamp) {
        lastCallTime = timestamp;
        lastCallState = 2;
    }

    @Override
    public void onMissedCall(Date timestamp) {
        lastCallTime = timestamp;
        lastCallState = 1;
    }

    @Override
    public void onIncomingRing(Date timestamp) {
        lastCallTime = timestamp;
        lastCallState = 1;
    }

    @Override
    public void onAnswered(Date timestamp) {
        lastCallTime = timestamp;
        lastCallState = 1;
    }

    @Override
    public void release() {
        // Without READ_PHONE_STATE no receiver is registered, and collect() relies on the audio
        // mode alone. An existing receiver is unregistered first, so repeated calls do not leave
        // two registered.
        if (PermissionChecker.hasPermission(context, AndroidPermission.READ_PHONE_STATE.permissionName())) {
            if (phoneStateReceiver != null) {
                flush();
            }
            phoneStateReceiver = new PhoneStateReceiver(this);
            context.registerReceiver(phoneStateReceiver, PhoneStateReceiver.createFilter());
        }
    }

    @Override
    public void onCallEnded(Date start, Date stop) {
        lastCallTime = stop;
        lastCallState = 1;
    }

    @Override
    public void onNoCall(Date timestamp, Date any) {
        lastCallTime = any;
        lastCallState = 2;
    }

    // While a call is active, the state last reported by the receiver is preferred when known.
    private int readCallState() {
        final int state;
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Ringing maps to 1. Any in-call or communication mode maps to 1 when the permission
            // is missing. With the permission it maps to the receiver's state, or to 1 when none
            // is known. Every other mode, and a missing AudioManager, gives 0.
            switch (audioManager.getMode()) {
                case AudioManager.MODE_RINGTONE:
                    state = 1;
                    break;
                case AudioManager.MODE_CALL_SCREENING:
                case AudioManager.MODE_IN_CALL:
                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_CALL_REDIRECT:
                case AudioManager.MODE_COMMUNICATION_REDIRECT:
                    if (!PermissionChecker.hasPermission(context, AndroidPermission.READ_PHONE_STATE.permissionName())) {
                        state = 1;
                        break;
                    } else {
                        state = lastCallState == 0 ? 1 : lastCallState;
                        break;
                    }
                default:
                    state = 0;
                    break;
            }
        } else {
            state = 0;
        }
        return state;
    }

    private boolean isCallTimedOut() {
        final Date last = lastCallTime;
        // A null lastCallTime counts as not timed out, so collect() then returns lastCallState,
        // which is still 0 if no call was ever seen.
        return null != last && last.getTime() + TIMEOUT_MILLIS < System.currentTimeMillis();
    }

}
