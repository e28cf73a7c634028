/*
 * Keeps the market view names most recently sent to the menu, so the controller can check which
 * custom tab names are taken; loading replaces the list and close empties it.
 */
package com.zentavia.dx.client.trader.menu;

import com.zentavia.client.framework.mvc.Model;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MenuModel extends Model<MenuController> {
    private List<String> marketViewNames_ = new LinkedList<>();

    MenuModel(MenuController controller) {
        super(controller);
    }

    void loadMarketViewNames(String [] marketNames) {
        // copied into a modifiable list so that close() can clear it
        marketViewNames_ = new LinkedList<>(Arrays.asList(marketNames));
        for (String name : marketViewNames_) {
            // The "*" prefix matches the "*Custom" names that the controller generates for custom
            // tabs.
            if (name.startsWith("*")) {
                log_.info("Loading custom tab " + name);
            }
        }
    }

    boolean containsView(String name) {
        // Uses exact String equality, so the check returns false for every name until a list has
        // been loaded.
        return marketViewNames_.contains(name);
    }

    @Override
    public void close() {
        marketViewNames_.clear();
    }
}
