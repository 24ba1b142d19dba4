package app.spay;

/** Notifies the Merchant Options is null exception. */
public final class NullMerchantOptionsException extends IllegalArgumentException {

    /** Static instance. */
    public static final NullMerchantOptionsException INSTANCE = new NullMerchantOptionsException();

    /** Constructs an instance of the NullMerchantOptionsException with its fixed detail message.*/
    public NullMerchantOptionsException() {
        // The message is fixed, and INSTANCE keeps the stack trace from class initialisation, not
        // from where it is thrown.
        super("Merchant Options is null");
    }
}
