package com.network.mrcat.advertisement.load;

/**
 * One ready nav (or banner) ad placement; NavComparator puts the larger adv_scale first.
 */
public class NavBean {

    public String adName;

    public int adv_scale;
}
