/*
 * Field-less event whose instances are all equal. equals accepts any instance of this class, and
 * hashCode returns the constant 1 to stay consistent with that.
 */
package spay.sdk.ui;

public final class CompoundWalletEnabledParameter implements SpayEvent {

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CompoundWalletEnabledParameter) {
                ((CompoundWalletEnabledParameter) obj).getClass();
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final String toString() {
        // Prints CompoundWalletEnabledProcessParameter(value=true) for every instance, since the
        // value is a literal.
        return new StringBuilder().append("CompoundWalletEnabledProcessParameter(value=").append(true).append(")").toString();
    }
}
