package app.spay;

/** Notifies the PaymentId is null exception. */
public final class PaymentIdNullException extends IllegalStateException {

    /** Constructs an instance of the PaymentIdNullException with its fixed detail message. */
    public PaymentIdNullException() {
        // Built fresh for each throw, so the stack trace shows where it was raised.
        super("PaymentId is null");
    }
}
