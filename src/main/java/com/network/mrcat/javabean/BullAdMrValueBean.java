package com.network.mrcat.javabean;

public class BullAdMrValueBean {
    public String adid;//广告的id
    public String format;//广告类型
    /**
     * Boxed, so an absent precision stays null rather than 0.
     */
    public Integer precision;
    public String ip;//上报埋点的ip
    public String currency;//收益币种类型
    public long micros;//收益金额
    public String adcode;//广告code
}
