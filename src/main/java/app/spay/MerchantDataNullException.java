package app.spay;

/** Notifies the MerchantData is null exception. */
public final class MerchantDataNullException extends IllegalStateException {

    /** Constructs an instance of the MerchantDataNullException with its fixed detail message. */
    public MerchantDataNullException() {
        // There is no shared instance, so each throw records its own stack trace.
        super("MerchantData is null");
    }
}
