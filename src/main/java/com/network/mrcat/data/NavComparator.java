/*
 * Orders NavBean items by adv_scale from largest to smallest. For scales 3 and 5, compare returns
 * 1, so the item with 5 sorts first.
 */
package com.network.mrcat.data;

import com.network.mrcat.advertisement.load.NavBean;

import java.util.Comparator;

/**
 *广告从大到小排列
 */
public class NavComparator implements Comparator<NavBean> {


    @Override
    public int compare(NavBean adv1, NavBean adv2) {
        if (adv1.adv_scale == adv2.adv_scale) {
            return 0;
        }
        if (adv1.adv_scale < adv2.adv_scale) {
            return 1;
        } else {
            return -1;
        }
    }
}
