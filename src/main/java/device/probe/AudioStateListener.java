package device.probe;

import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base implementation of state change listener for audio module
 */
abstract class AudioStateListener implements FooterController {
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private Footer footer = Footer.Invalid;
    private final AudioManager audioManager;
    private HandlerThread handlerThread;

    /**
     * Map AudioManager.MODE_* constants to Footer.*
     *
     * @param mode AudioManager.MODE_* constant
     * @return Footer.* constant
     */
    private static Footer toFooter(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return Footer.Normal;

            case AudioManager.MODE_RINGTONE:
                return Footer.Ringtone;

            case AudioManager.MODE_IN_CALL:
                return Footer.InCall;

            case AudioManager.MODE_IN_COMMUNICATION:
                return Footer.InVoipCall;

            case 4:
                return Footer.CallScreen;

            case 5:
                return Footer.InCall;

            case 6:
                return Footer.InVoipCall;

            default:
                return Footer.Invalid;
        }
    }

    /**
     * Notify listeners that footer has changed
     */
    private void notifyFooterChanged() {
        for (Listener listener : this.listeners) {
            listener.onFooterChanged(this.footer);
        }
    }

    /**
     * Stop the handler thread
     */
    private void stopThread() {
        if (handlerThread == null) return;
        handlerThread.quitSafely();
        handlerThread = null;
    }

    /**
     * Notify listeners that audio mode has changed
     *
     * @param mode AudioManager.MODE_* constant
     */
    private void notifyModeChanged(int mode) {
        for (Listener listener : this.listeners) {
            listener.onStateChanged(mode);
        }
    }

    @Override
    public void addListener(Listener newListener) {
        listeners.add(newListener);
    }

    /**
     * Get current footer mode
     *
     * @return Current footer
     */
    @Override
    public Footer getFooter() {
        applyMode(getAudioManager().getMode(), false);
        return footer;
    }

    @Override
    public void removeListener(Listener oldListener) {
        listeners.remove(oldListener);
    }

    /**
     * Start a new handler thread, stopping the previous one
     *
     * @return Handler bound to the thread's looper
     */
    protected Handler startThread() {
        stopThread();
        handlerThread = new HandlerThread("AudioStateBaseListener");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Get audio manager
     *
     * @return Audio manager
     */
    protected AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * Bind AudioManager and set initial audio mode
     */
    AudioStateListener(AudioManager audioManager) {
        this.audioManager = audioManager;
        updateMode(audioManager.getMode());
    }

    /**
     * Update footer to actual audio mode
     */
    protected boolean updateMode(int audioMode) {
        return applyMode(audioMode, true);
    }

    /**
     * Fire audio mode change
     *
     * @param audioMode AudioManager.MODE_* constant
     */
    protected void dispatchMode(int audioMode) {
        notifyModeChanged(audioMode);
    }

    /**
     * Check, that we have any audio mode listeners
     *
     * @return true if listeners array is empty
     */
    protected boolean hasNoListeners() {
        return this.listeners.isEmpty();
    }

    /**
     * Set footer mode to audio mode, and fire notify, if requested
     *
     * @param audioMode    AudioManager.MODE_* constant
     * @param notifyChange If true, changes should propagate to listeners
     * @return true if the footer changed, false otherwise
     */
    protected boolean applyMode(int audioMode, boolean notifyChange) {
        Footer newFooter = toFooter(audioMode);
        boolean changes = false;
        if (footer != newFooter) {
            changes = true;
        }
        if (changes) {
            footer = newFooter;
            if (notifyChange) {
                notifyFooterChanged();
            }
        }
        return changes;
    }

    protected void release() {
        listeners.clear();
        stopThread();
    }
}
