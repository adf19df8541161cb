/*
 * Holds one ad unit's id, name and weight; AdmobWeightComparator orders these by weight.
 */
package com.network.mrcat.javabean;

public class AdmobMrCatBean {

    public int weight;//权重

    public String AD_UNIT_ID;//广告id

    public String adName;//广告的名字
}
