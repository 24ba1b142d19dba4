package spay.sdk.ui;

public final class ErrorState2 extends BaseErrorState {
    /**
     * Stateless error state shared as one instance. The class adds no members.
     */
    public static final ErrorState2 INSTANCE = new ErrorState2();
}
