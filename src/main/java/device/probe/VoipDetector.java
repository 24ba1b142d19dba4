package device.probe;

/**
 * Exposes a Footer value and passes state and footer changes to added listeners.
 */
public interface VoipDetector {

    enum Footer {
        Invalid,
        Normal,
        Ringtone,
        InCall,
        InVoipCall,
        CallScreen,
    }

    /** Receives state and footer updates. */
    interface Listener {
        void onStateChanged(int state);
        void onFooterChanged(Footer footer);
    }

    void reset();

    /** Adds the listener. */
    void addListener(Listener listener);

    /** Removes the listener. */
    void removeListener(Listener listener);

    /** Returns the current footer. */
    Footer getFooter();
}
