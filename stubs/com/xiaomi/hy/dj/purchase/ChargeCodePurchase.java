/* Stand-in for Xiaomi's pay SDK: an order for a fixed charge code. */
package com.xiaomi.hy.dj.purchase;

abstract class ChargeCodePurchase extends Purchase {
    private String chargeCode;

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    @Override
    public boolean isComplete() {
        return super.isComplete() && chargeCode != null && chargeCode.length() > 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{cpOrderId=" + getCpOrderId() + ", chargeCode=" + chargeCode + "}";
    }
}
