/*
 * Orders server entries by delay from smallest to largest. For delays 80 and 40, compare returns
 * 1, so the 40 entry comes first, and equal delays return 0.
 */
package com.network.mrcat.data;

import com.network.mrcat.javabean.VPNSBean;

import java.util.Comparator;

/**
 *ping从小到大排序
 */
public class SmallPingComparator implements Comparator<VPNSBean.ServersDTO> {



    @Override
    public int compare(VPNSBean.ServersDTO o1, VPNSBean.ServersDTO o2) {
        if (o1.delay == o2.delay) {
            return 0;
        }
        if (o1.delay > o2.delay) {
            return 1;
        } else {
            return -1;
        }
    }
}
