/* Stand-in for Xiaomi's pay SDK: a charge code that is bought once. */
package com.xiaomi.hy.dj.purchase;

public class UnrepeatPurchase extends ChargeCodePurchase {
}
