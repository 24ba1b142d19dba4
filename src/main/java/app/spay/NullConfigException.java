package app.spay;

/** Notifies the Config is null exception. */
public final class NullConfigException extends IllegalArgumentException {

    /** Static instance. */
    public static final NullConfigException INSTANCE = new NullConfigException();

    /** Constructs an instance of the NullConfigException with its fixed detail message.*/
    public NullConfigException() {
        // The shared INSTANCE records the stack trace of class initialisation, not of the throw
        // site.
        super("Config is null");
    }
}
