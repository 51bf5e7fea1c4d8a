/* Stand-in for Xiaomi's pay SDK: an order to pay. */
package com.xiaomi.hy.dj.purchase;

public abstract class Purchase {
    private String cpOrderId;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    /** Whether the order says enough to be paid. */
    public boolean isComplete() {
        return cpOrderId != null && cpOrderId.length() > 0;
    }
}
