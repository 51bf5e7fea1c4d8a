package com.android.gemstone.sdk.offline.core.payview;

/**
 * One way to pay as the choose dialog shows it: a tag the channel compares, a shown name and
 * the name of its icon drawable.
 */
public class PayMethod {
    private final String tag;
    private final String name;
    private final String icon;

    public PayMethod(String tag, String name, String icon) {
        this.tag = tag;
        this.name = name;
        this.icon = icon;
    }

    public static PayMethod getDefaultAlipay(String tag) {
        return new PayMethod(tag, "支付宝", "gem_alipay_icon");
    }

    public static PayMethod getDefaultWxPay(String tag) {
        return new PayMethod(tag, "微信支付", "gem_wx_icon");
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /** The tag: the channel tells the methods apart by it. */
    @Override
    public String toString() {
        return tag;
    }
}
