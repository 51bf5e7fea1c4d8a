/*
 * Mutable bean that carries one purchase from the game through the SDK to the channel and back in
 * the purchase result. Prices and amounts are whole cents. Several fields have a setter but no
 * getter in this class.
 */
package com.android.gemstone.sdk.offline;

/**
 * One purchase as the game describes it. The channel billing index is written by the SDK from
 * the game billing index before the channel pays.
 */
public class GemOfflinePayment {
    /**
     * Game-side key such as GemOffline001, the key looked up in the billing cache.
     */
    private String gemBillingIndex;
    /**
     * The billing cache lookup gives null for a game index with no entry, so this can be null.
     */
    private String channelBillingIndex;
    private String orderID;
    private String productID;
    private String productName;
    private String productDesc;
    private String extraParams;
    /**
     * Free text; nothing here checks it against any list of currency codes.
     */
    private String realCurrencyType;
    private String virtualCurrencyName;
    private int count;
    /**
     * Unit price in cents, for example 600 for 6 yuan; GemAmountPattern formats such values in
     * yuan.
     */
    private int priceByCent;
    /**
     * Total in cents, kept apart from priceByCent: nothing here derives it from price times count,
     * so callers set both.
     */
    private int amountByCent;
    private float rate;
    private boolean canRepeat;

    public String getGemBillingIndex() {
        return gemBillingIndex;
    }

    public void setGemBillingIndex(String gemBillingIndex) {
        this.gemBillingIndex = gemBillingIndex;
    }

    public String getChannelBillingIndex() {
        return channelBillingIndex;
    }

    public void setChannelBillingIndex(String channelBillingIndex) {
        this.channelBillingIndex = channelBillingIndex;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setRealCurrencyType(String realCurrencyType) {
        this.realCurrencyType = realCurrencyType;
    }

    public void setVirtualCurrencyName(String virtualCurrencyName) {
        this.virtualCurrencyName = virtualCurrencyName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPriceByCent(int priceByCent) {
        this.priceByCent = priceByCent;
    }

    public int getAmountByCent() {
        return amountByCent;
    }

    public void setAmountByCent(int amountByCent) {
        this.amountByCent = amountByCent;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public boolean isCanRepeat() {
        return canRepeat;
    }

    public void setCanRepeat(boolean canRepeat) {
        this.canRepeat = canRepeat;
    }
}
