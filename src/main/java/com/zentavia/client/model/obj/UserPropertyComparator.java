/*
 * Orders UserProperty objects by comparing their keys with the keys' own compareTo.
 */
package com.zentavia.client.model.obj;

import java.util.Comparator;

public class UserPropertyComparator implements Comparator<UserProperty> {
    public int compare(UserProperty up1, UserProperty up2) {
        return up1.getKey().compareTo(up2.getKey());
    }
}
