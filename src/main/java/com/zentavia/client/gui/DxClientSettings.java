/*
 * Prepares client-wide settings. Both init methods pick a window icon by user role and environment
 * and publish it to the comm layer. They then apply a non-empty address from the settings model.
 */
package com.zentavia.client.gui;

import com.zentavia.client.Application;
import com.zentavia.client.gui.swing.settings.Environment;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.comm.CommConstants;
import com.zentavia.constants.CommonProperty;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DxClientSettings
{
    private static final Logger log_ = LoggerFactory.getLogger(DxClientSettings.class);

    public static ImageIcon WINDOW_ICON;

    public static void initSwingProperties(ISettingsModel model_)
    {
        initLeftoverCrap();

        // A null or empty address leaves Settings unchanged.
        String address = model_.getStringProperty(CommonProperty.address);

        if (address != null && address.length() > 0)
        {
            Settings.setAddress(address);
        }
    }


    public static void initProperties(ISettingsModel settingsModel_)
    {
        initLeftoverCrap();

        String address = settingsModel_.getStringProperty(CommonProperty.address);

        if (address != null && address.length() > 0)
        {
            Settings.setAddress(address);
        }
    }


    private static void initLeftoverCrap()
    {
        // pick the window icon by user role and environment
        String name = "trader";

        // Roles are checked in the order admin, broker, trader, load tester, and the first match
        // wins; if none matches, the name stays trader.
        if (MyProfile.isAdmin())
        {
            name = "admin";
        }
        else if (MyProfile.isBroker())
        {
            name = "broker";
        }
        else if (MyProfile.isTrader())
        {
            name = "trader";
        }
        else if (MyProfile.isLoadTester())
        {
            name = "loadtester";
        }

        // Production gets no suffix. Other environments add a hyphen and the lowercased
        // environment name, so a broker in production gets broker.gif.
        String env = "-" + Settings.ENV.name().toLowerCase();

        if (Settings.ENV == Environment.PRD)
        {
            env = "";
        }

        String iconName = name + env + ".gif";

        log_.debug("Using icon " + iconName);
        // The icon file is looked up as a resource relative to Application's package, and the same
        // icon is shared through CommConstants.
        WINDOW_ICON = new ImageIcon(new ImageIcon(Application.class.getResource(iconName)).getImage());
        CommConstants.WINDOW_ICON = WINDOW_ICON;
    }
}
