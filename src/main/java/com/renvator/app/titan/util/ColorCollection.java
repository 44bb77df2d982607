/*
 * Picks one of the listed color resource ids by taking a hash modulo the list size.
 */
package com.renvator.app.titan.util;

import com.renvator.app.titan.R;

import java.util.ArrayList;
import java.util.List;

public class ColorCollection {

    public static List<Integer> colorResources = new ArrayList<>();

    static {
        colorResources.add(R.color.colorGrayBlue);
    }

    /**
     * hash must be non-negative, since a negative remainder is not a valid index. With the single
     * entry, every such hash picks index 0.
     */
    public static Integer pickRandom(int hash) {
        return colorResources.get(hash % colorResources.size());
    }

}
