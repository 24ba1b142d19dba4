/*
 * Reports the phone's call state as an integer for parameter J0: 0 for no call, 1 for ringing, 2
 * for an active call, and 3 when the audio is idle but call activity falls inside a 15-minute
 * window. compute first reads the current audio mode. When that mode is normal, it falls back on
 * lastState and lastActivity, which the PhoneStateReceiver callbacks keep updated. release
 * registers that receiver only when READ_PHONE_STATE is granted, and flush or finalize unregisters
 * it.
 */
package device.probe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;

class CallStateProbe extends BaseCollector<Integer> implements EventSink, PhoneStateReceiver.PhoneStateListener2 {

    private static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(15);

    private final Context appContext;

    /**
     * Holds 0, 1 or 2; compute never stores 3 here, and each callback overwrites it.
     */
    private int lastState;
    /**
     * Null until the first activity is recorded, which keeps isWithinWindow false.
     */
    private Date lastActivity;

    /**
     * Set by release and cleared by flush.
     */
    private PhoneStateReceiver receiver;

    CallStateProbe(Context appContext) {
        super(ParameterType.J0);

        this.appContext = appContext;
    }

    /**
     * @return true if the last recorded activity is less than 15 minutes old
     */
    private boolean isWithinWindow() {
        // Example: activity at t = 1,000,000 ms keeps the window open while the clock reads below
        // 1,900,000 ms, since 15 minutes is 900,000 ms.
        return lastActivity != null &&
                System.currentTimeMillis() < lastActivity.getTime() + TIMEOUT_MS;
    }

    private int readAudioMode() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Modes not matched below, such as MODE_NORMAL, and a null AudioManager both leave the
        // state at 0.
        int state = 0;
        if (audioManager != null) {
            switch (audioManager.getMode()) {
                case AudioManager.MODE_RINGTONE:
                    state = 1;
                    break;
                case AudioManager.MODE_IN_CALL:
                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_CALL_SCREENING:
                case AudioManager.MODE_CALL_REDIRECT:
                case AudioManager.MODE_COMMUNICATION_REDIRECT:
                    state = 2;
                    break;
                default:
                    break;
            }
        }
        return state;
    }

    @SuppressLint({"MissingPermission", "SwitchIntDef"})
    @Override
    protected Integer compute() {
        int state = readAudioMode();
        if (state != 0) {
            // An audible call stamps the current time, opening a fresh 15-minute window.
            lastActivity = new Date();
        } else {
            // With idle audio and the last call over, for example one ended five minutes earlier
            // through onCallEnded, the result is 3 instead of 0.
            if (lastState == 0 && isWithinWindow()) {
                state = 3;
            } else {
                // With READ_PHONE_STATE the callbacks keep lastState current, so it is returned as
                // is; a ring seen by onIncomingRing but not yet by the audio mode gives 1.
                if (PermissionChecker.hasPermission(appContext,
                        AndroidPermission.READ_PHONE_STATE.getName())) {
                    state = lastState;
                } else {
                    // Without the permission, only the time window is left to go on.
                    if (isWithinWindow()) {
                        state = 3;
                    } else {
                        state = 0;
                    }
                }
            }
        }

        // 3 comes from timing alone, so it is kept out of lastState; storing it would make later
        // calls with the permission return 3 from lastState with no time limit.
        if (state != 3) {
            lastState = state;
        }
        return state;
    }

    @Override
    public void flush() {
        // A local copy means the null check and the unregister act on the same reference.
        PhoneStateReceiver toUns = receiver;

        if (toUns != null) {
            appContext.unregisterReceiver(toUns);
        }
        // Clearing the field stops a second flush from unregistering again, which would make
        // unregisterReceiver throw IllegalArgumentException.
        receiver = null;
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the receiver if the probe is collected without flush having run.
        try {
            flush();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onOutgoingStarted(Date date) {
        lastState = 2;
        lastActivity = date;
    }

    @Override
    public void onMissedCall(Date date) {
        lastState = 0;
        lastActivity = date;
    }

    @Override
    public void onIncomingRing(Date date) {
        lastState = 1;
        lastActivity = date;
    }

    @Override
    public void onCallEnded(Date date, Date date1) {
        lastState = 0;
        lastActivity = date1;
    }

    @Override
    public void onAnswered(Date date) {
        lastState = 2;
        lastActivity = date;
    }

    @Override
    public void onNoCall(Date date, Date date1) {
        lastState = 0;
        lastActivity = date1;
    }

    @Override
    public void release() {
        // Without READ_PHONE_STATE no receiver is registered, and compute relies only on the audio
        // mode and the window.
        if (!PermissionChecker.hasPermission(appContext,
                AndroidPermission.READ_PHONE_STATE.getName())) {
            return;
        }
        // Any earlier receiver is unregistered first, so repeated calls leave exactly one
        // registered.
        if (receiver != null) {
            flush();
        }
        receiver = new PhoneStateReceiver(this);
        // Callbacks arrive only after this registration, so before release runs, only compute
        // changes lastState.
        appContext.registerReceiver(receiver, PhoneStateReceiver.createFilter());
    }
}
