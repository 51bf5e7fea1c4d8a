/* Stand-in for Xiaomi's pay SDK: an order for a flexible fee, in whole yuan. */
package com.xiaomi.hy.dj.purchase;

public class FeePurchase extends Purchase {
    private String feeValue;
    private String displayName;

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean isComplete() {
        try {
            return super.isComplete() && Integer.parseInt(feeValue) >= 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return "FeePurchase{cpOrderId=" + getCpOrderId() + ", feeValue=" + feeValue + ", displayName=" + displayName + "}";
    }
}
