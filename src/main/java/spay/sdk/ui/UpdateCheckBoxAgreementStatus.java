/*
 * Checkbox status event carrying one immutable isChecked flag, with value-based equals, hashCode
 * and toString.
 */
package spay.sdk.ui;

public final class UpdateCheckBoxAgreementStatus extends BaseCheckBoxStatus {
    public final boolean isChecked;

    public UpdateCheckBoxAgreementStatus(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UpdateCheckBoxAgreementStatus) && this.isChecked == ((UpdateCheckBoxAgreementStatus) obj).isChecked;
    }

    @Override
    public final int hashCode() {
        // The hash is 1 when checked and 0 otherwise, which matches equals, since equals compares
        // only isChecked.
        boolean checked = this.isChecked;
        if (checked) {
            return 1;
        }
        return checked ? 1 : 0;
    }

    @Override
    public final String toString() {
        return "UpdateCheckBoxAgreementStatus(isChecked=" + this.isChecked + ')';
    }
}
