package com.network.mrcat.javabean;

import java.util.Comparator;

public class AdmobWeightComparator implements Comparator<AdmobMrCatBean> {


    // 按权重从大到小排序
    @Override
    public int compare(AdmobMrCatBean AdmobMrCatBean1, AdmobMrCatBean AdmobMrCatBean2) {
        int weight1 = AdmobMrCatBean1.weight;
        int weight2 = AdmobMrCatBean2.weight;
        // Returns 1 when the first weight is smaller, so larger weights sort earlier; equal
        // weights return 0 and keep their config order.
        if (weight1 < weight2) {
            return 1;
        } else if (weight1 == weight2) {
            return 0;
        } else {
            return -1;
        }
    }
}
