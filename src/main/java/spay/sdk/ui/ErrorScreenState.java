/*
 * ScreenState with no fields whose instances are all interchangeable. equals accepts any
 * ErrorScreenState, and hashCode returns the constant 0 to match.
 */
package spay.sdk.ui;

public final class ErrorScreenState extends ScreenState {
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorScreenState) {
                ((ErrorScreenState) other).getClass();
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        // Renders SetErrorScreenState(isError=false) for every instance, because the flag is a
        // literal false.
        StringBuilder sb = new StringBuilder("SetErrorScreenState(isError=");
        sb.append(false);
        sb.append(")");
        return sb.toString();
    }
}
