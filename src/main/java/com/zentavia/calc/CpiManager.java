/*
 * Process-wide registry of Cpi values keyed by month; adding a second value for a month replaces
 * the earlier entry.
 */
package com.zentavia.calc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpiManager {

    private static Map<Integer,Cpi> cpi_ = new HashMap<Integer, Cpi>();

    public static void add(Cpi cpi) {
        int key = cpi.getMonth();
        cpi_.put(key, cpi);
    }

    public static double getCpi(int month) {
        // entries are stored under the following month's key
        ++month;
        // An entry must exist under month + 1; for example, getCpi(3) reads key 4, and a missing
        // key yields null here.
        Cpi cpi = cpi_.get(month);
        return cpi.getCpi();
    }

    public static List<Cpi> getCpiList() {
        List<Cpi> ret = new ArrayList<Cpi>(cpi_.values());
        Collections.sort(ret);
        return ret;
    }

}
