/*
 * Abstract base holding one BaseModel result, fixed at construction and returned by getResult.
 */
package spay.sdk.ui;

public abstract class FraudCheckResultHolder {
    public final BaseModel result;

    public FraudCheckResultHolder(BaseModel fraudMonCheckResult) {
        this.result = fraudMonCheckResult;
    }

    public BaseModel getResult() {
        return this.result;
    }
}
