package app.spay;

/** Notifies the empty SessionId exception. */
public final class EmptySessionIdException extends IllegalArgumentException {

    /** Constructs an instance of the EmptySessionIdException with its fixed detail message.*/
    public EmptySessionIdException() {
        // The message is fixed, and the shared INSTANCE keeps the stack trace from class
        // initialisation.
        super("SessionId data is empty");
    }

    /** Static instance. */
    public static final EmptySessionIdException INSTANCE = new EmptySessionIdException();
}
