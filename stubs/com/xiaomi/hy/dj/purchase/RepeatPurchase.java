/* Stand-in for Xiaomi's pay SDK: a charge code that can be bought again. */
package com.xiaomi.hy.dj.purchase;

public class RepeatPurchase extends ChargeCodePurchase {
}
