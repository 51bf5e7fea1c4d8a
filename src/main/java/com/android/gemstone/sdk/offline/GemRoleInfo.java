/*
 * Plain data holder with public fields and no methods, which callers fill directly. roleID is a
 * BigInteger, so ids beyond the long range still fit.
 */
package com.android.gemstone.sdk.offline;

import java.math.BigInteger;
import java.util.List;

/**
 * The player's role, passed along with a payment.
 */
public class GemRoleInfo {
    public int zoneID;
    public String zoneName;
    public BigInteger roleID;
    public String roleName;
    public String proID;
    public String proName;
    public String gender;
    public int level;
    public int power;
    public int vipLv;
    public List<String> balanceList;
    public int guildID;
    public String guildName;
    public int guildPositionID;
    public String guildPositionName;
    public List<String> friends;
}
