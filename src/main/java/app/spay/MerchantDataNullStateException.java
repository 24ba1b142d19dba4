package app.spay;

/**
 * Notifies the Merchant Data is null exception.
 * */
public final class MerchantDataNullStateException extends IllegalStateException {

    /** Static instance. */
    public static final MerchantDataNullStateException INSTANCE = new MerchantDataNullStateException();

    /** Constructs an instance of the MerchantDataNullStateException with its fixed detail message.*/
    public MerchantDataNullStateException() {
        // The message is fixed, and INSTANCE keeps the stack trace from class initialisation, not
        // from where it is thrown.
        super("Merchant Data is null");
    }
}
