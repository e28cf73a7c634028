/*
 * Registers four icons on the fixed htxIcons theme, picking the inactive-check file by whether the
 * scheme name contains "Dark".
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

public class FixClientIcons extends HTXIcons {

    public FixClientIcons(Themes scheme) {
        super(Themes.htxIcons);
        String color = "white";
        if (scheme.name().contains("Dark")) color = "dark";
        
        setIcon(Theme.Icon.CHECK, "com/zentavia/client/gui/swing/widgets/icons/check.png");
        // Themes.adminDark gives dark_check_inactive.png, and any name without "Dark" gives
        // white_check_inactive.png.
        setIcon(Theme.Icon.CHECK_INACTIVE, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_check_inactive.png");
        setIcon(Theme.Icon.CLOSE, "com/zentavia/client/gui/swing/widgets/icons/close.png");
        setIcon(Theme.Icon.ARROW_DROP_DOWN, "com/zentavia/client/gui/swing/widgets/icons/arrow_drop_down.png");

    }


}
