package spay.sdk.ui;

import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult;

/**
 * Base for states carrying a FraudMonCheckResult fixed at construction.
 */
public abstract class FraudCheckResultHolder {
    public final FraudMonCheckResult result;

    public FraudCheckResultHolder(FraudMonCheckResult fraudMonCheckResult) {
        this.result = fraudMonCheckResult;
    }

    public FraudMonCheckResult getResult() {
        return this.result;
    }
}
