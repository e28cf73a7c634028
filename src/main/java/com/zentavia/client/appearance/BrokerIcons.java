/*
 * Builds the broker client's icon set. The constructor passes the fixed htxIcons theme to
 * HTXIcons, then binds each Theme.Icon key to a PNG resource path under the shared widgets icons
 * folder, with one setIcon call per key. All the work happens during construction, and the class
 * declares no fields of its own.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

public class BrokerIcons extends HTXIcons {

    /**
     * The parent always gets Themes.htxIcons, whatever scheme is passed. scheme must be non-null
     * because its name() is read below, while a null fontSize is harmless.
     */
    public BrokerIcons(FontSize fontSize, Themes scheme) {
        super(Themes.htxIcons);
        String color = "white";
        // This is a case-sensitive substring test on the enum constant's name: Themes.adminDark
        // matches and sets "dark", while a name with "dark" only in lower case keeps "white".
        if (scheme.name().contains("Dark")) color = "dark";
        String iconSize = "large";
        // Only FontSize.small gives "small". Any other size, and also null (== compares it without
        // throwing), leaves "large".
        if (fontSize == FontSize.small) iconSize = "small";

        // Every path has no leading slash and starts with the same package-style folder, so moving
        // or renaming a PNG means editing the matching string here.
        setIcon(Theme.Icon.CHAT_SEARCH, "com/zentavia/client/gui/swing/widgets/icons/user_search.png");
        setIcon(Theme.Icon.USER_TRADER, "com/zentavia/client/gui/swing/widgets/icons/user_trader.png");
        setIcon(Theme.Icon.USER_OFF, "com/zentavia/client/gui/swing/widgets/icons/user_off.png");
        setIcon(Theme.Icon.USER_AWAY, "com/zentavia/client/gui/swing/widgets/icons/user_away.png");
        setIcon(Theme.Icon.USER_AWAY_WHITE, "com/zentavia/client/gui/swing/widgets/icons/user_away_white.png");

        setIcon(Theme.Icon.CHAT_SEND, "com/zentavia/client/gui/swing/widgets/icons/send.png");
        setIcon(Theme.Icon.CONVERSATION_HIDE, "com/zentavia/client/gui/swing/widgets/icons/conversation_hide.png");
        setIcon(Theme.Icon.CONVERSATION_SEARCH, "com/zentavia/client/gui/swing/widgets/icons/conversation_search.png");
        setIcon(Theme.Icon.CONVERSATION_SEARCH_HOVER, "com/zentavia/client/gui/swing/widgets/icons/conversation_search_hover.png");
        setIcon(Theme.Icon.CONVERSATION_ADD, "com/zentavia/client/gui/swing/widgets/icons/plus.png");
        setIcon(Theme.Icon.CONVERSATION_REMOVE, "com/zentavia/client/gui/swing/widgets/icons/minus.png");

        setIcon(Theme.Icon.USER_BROKER, "com/zentavia/client/gui/swing/widgets/icons/user_broker.png");
        setIcon(Theme.Icon.USER_NEW_MESSAGE, "com/zentavia/client/gui/swing/widgets/icons/user_new-message.png");
        setIcon(Theme.Icon.CHAT_IDLE, "com/zentavia/client/gui/swing/widgets/icons/chat_idle.png");
        setIcon(Theme.Icon.CHAT_NEW, "com/zentavia/client/gui/swing/widgets/icons/chat_new.png");

        setIcon(Theme.Icon.ADD_USER, "com/zentavia/client/gui/swing/widgets/icons/add_user.png");
        // The capitalised names Search.png and Search_Hover.png must match the resource names
        // letter for letter.
        setIcon(Theme.Icon.SEARCH, "com/zentavia/client/gui/swing/widgets/icons/Search.png");
        setIcon(Theme.Icon.SEARCH_HOVER, "com/zentavia/client/gui/swing/widgets/icons/Search_Hover.png");
        setIcon(Theme.Icon.CHAT_ON, "com/zentavia/client/gui/swing/widgets/icons/chat_on.png");
        setIcon(Theme.Icon.CHAT_OFF, "com/zentavia/client/gui/swing/widgets/icons/chat_off.png");

        setIcon(Theme.Icon.ARROW_DROP_UP, "com/zentavia/client/gui/swing/widgets/icons/arrow_drop_up.png");
        setIcon(Theme.Icon.ARROW_DROP_DOWN, "com/zentavia/client/gui/swing/widgets/icons/arrow_drop_down.png");

        setIcon(Theme.Icon.EYE, "com/zentavia/client/gui/swing/widgets/icons/large_visibility.png");
        setIcon(Theme.Icon.EYE_OFF, "com/zentavia/client/gui/swing/widgets/icons/large_visibility_off.png");

        //	typing indicator icons
        setIcon(Theme.Icon.TYPING_BROKER, "com/zentavia/client/gui/swing/widgets/icons/typing_broker.png");
        setIcon(Theme.Icon.TYPING_TRADER, "com/zentavia/client/gui/swing/widgets/icons/typing_trader.png");
        setIcon(Theme.Icon.TYPING_WHITE, "com/zentavia/client/gui/swing/widgets/icons/typing_white.png");

        setIcon(Theme.Icon.CANADA_FLAG, "com/zentavia/client/gui/swing/widgets/icons/large_canada_flag.png");

        // The space in "close quick.png" is part of the resource name and must stay as written.
        setIcon(Theme.Icon.CLOSE, "com/zentavia/client/gui/swing/widgets/icons/close quick.png");

        setIcon(Theme.Icon.LOCK, "com/zentavia/client/gui/swing/widgets/icons/lock.png");
        setIcon(Theme.Icon.UNLOCK, "com/zentavia/client/gui/swing/widgets/icons/unlock.png");
    }


}
