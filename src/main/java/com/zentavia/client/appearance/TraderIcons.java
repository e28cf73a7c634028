/*
 * Builds an icon set for the trader client by mapping each Theme.Icon constant to a PNG resource
 * path under one shared icons folder. All the work happens in the constructor: it derives two
 * strings, a colour word from the scheme's name and a two-way size word from the font size, and
 * splices them into the paths. Paths come in five shapes: colour plus size, size only, raw font
 * size name, colour only, or a fixed name. A final block registers explicit small and large
 * variants that ignore the current font size.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * Each setIcon call pairs one icon key with a classpath-style path, so a key's image changes only
 * by editing its string here and supplying a matching resource file.
 */
public class TraderIcons extends HTXIcons {
    /**
     * Both arguments must be non-null: scheme.name() is dereferenced at once, and fontSize.name()
     * is dereferenced further down even though the == comparisons alone would tolerate null.
     */
    public TraderIcons(FontSize fontSize, Themes scheme) {
        // The superclass always receives the fixed Themes.htxIcons value, not the scheme argument,
        // so scheme only influences file names through the colour word below.
        super(Themes.htxIcons);

        // The colour defaults to "light" and switches to "dark" only when the scheme's name
        // contains "Dark"; String.contains is case-sensitive, so a name spelled with a lowercase
        // "dark" stays light.
        String color = "light";
        if(scheme.name().contains("Dark")) color = "dark";

        // Only the three smallest FontSize values map to "small"; every other value, present or
        // future, falls through to "large". For example FontSize.smaller gives "small", making
        // ACTIVE resolve to ".../small_active.png".
        String iconSize = "large";
        if (fontSize == FontSize.small || fontSize == FontSize.smaller || fontSize == FontSize.smallest) {
            iconSize = "small";
        }

        // In the colour-plus-size shape the colour comes first, so a dark scheme at a small font
        // turns ACTIVE_ON into "dark_small_active_on.png"; the size-only shape such as ACTIVE
        // needs no colour variant on disk.
        setIcon(Theme.Icon.ACTIVE, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_active.png");
        setIcon(Theme.Icon.ACTIVE_ON, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_" + iconSize + "_active_on.png");
        setIcon(Theme.Icon.BLOCK_POOL, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_" + iconSize + "_bb.png");
        // Unlike BLOCK_POOL just above, the add variant carries only a size prefix, so one image
        // per size serves both light and dark schemes.
        setIcon(Theme.Icon.BLOCK_POOL_ADD, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_bb_add.png");
        setIcon(Theme.Icon.DETACH, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_detach.png");
        setIcon(Theme.Icon.DETACH_WHITE, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_detach_white.png");
        setIcon(Theme.Icon.EYE, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_visibility.png");
        // Of the four visibility icons only EYE_ACTIVE is colour-dependent; the other three take
        // just the size prefix.
        setIcon(Theme.Icon.EYE_ACTIVE, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_" + iconSize + "_visibility_active.png");
        setIcon(Theme.Icon.EYE_INACTIVE, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_visibility_inactive.png");
        setIcon(Theme.Icon.EYE_OFF, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_visibility_off.png");
        setIcon(Theme.Icon.ARROW_DOWN, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_arrow_down.png");
        setIcon(Theme.Icon.ARROW_UP, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_arrow_up.png");
        setIcon(Theme.Icon.SORTER_ARROW, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_sorter_arrow.png");
        setIcon(Theme.Icon.KILL, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_kill.png");
        setIcon(Theme.Icon.STP, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_stp.png");
        setIcon(Theme.Icon.MARKET_EVENTS, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_market_events.png");
        setIcon(Theme.Icon.CHAT_TITLE, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_chat_title.png");
        setIcon(Theme.Icon.EXCEL_COPY, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_excel_copy.png");
        setIcon(Theme.Icon.BLOCK_POOL_DETACH, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_" + iconSize + "_bb_detach.png");
        // The user status icons share the size prefix, so each needs both a small_ and a large_
        // file.
        setIcon(Theme.Icon.USER_AWAY, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_user_away_trader.png");
        setIcon(Theme.Icon.USER_OFF, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_user_offline_trader.png");
        setIcon(Theme.Icon.USER_BROKER, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_user_online_trader.png");

        // These two use fontSize.name() instead of the collapsed iconSize, so a separate file must
        // exist for every FontSize constant. FontSize.smallest yields "refresh_smallest.png" and
        // "smallest_bb_interest.png"; note the name goes after "refresh_" here but before the icon
        // name on the next line.
        setIcon(Theme.Icon.BLOCK_BOOK_REFRESH, "com/zentavia/client/gui/swing/widgets/icons/refresh_" + fontSize.name() + ".png");
        setIcon(Theme.Icon.BLOCK_POOL_INTEREST, "com/zentavia/client/gui/swing/widgets/icons/" + fontSize.name() + "_bb_interest.png");
        // The block pool window controls vary by colour only; the same image is used at every font
        // size.
        setIcon(Theme.Icon.BLOCK_POOL_EXPAND_LESS, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_bb_expand_less.png");
        setIcon(Theme.Icon.BLOCK_POOL_EXPAND_MORE, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_bb_expand_more.png");
        setIcon(Theme.Icon.BLOCK_POOL_CLOSE, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_bb_close.png");
        setIcon(Theme.Icon.BLOCK_POOL_MINIMIZE,
                "com/zentavia/client/gui/swing/widgets/icons/" + color + "_bb_minimize.png");

        // From here on most paths are fixed and ignore both inputs, with a few colour-only
        // exceptions such as the checkbox, inactive check and logo icons.
        setIcon(Theme.Icon.ARROW_DROP_DOWN, "com/zentavia/client/gui/swing/widgets/icons/arrow_drop_down.png");
        setIcon(Theme.Icon.ARROW_DROP_UP, "com/zentavia/client/gui/swing/widgets/icons/arrow_drop_up.png");
        setIcon(Theme.Icon.BENCHMARK, "com/zentavia/client/gui/swing/widgets/icons/benchmark.png");
        setIcon(Theme.Icon.CHECKBOX, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_check_box.png");
        setIcon(Theme.Icon.CHECKBOX_BLANK, "com/zentavia/client/gui/swing/widgets/icons/check_box_blank.png");
        setIcon(Theme.Icon.CHECK, "com/zentavia/client/gui/swing/widgets/icons/check.png");
        setIcon(Theme.Icon.CHECK_INACTIVE, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_check_inactive.png");
        setIcon(Theme.Icon.CLOSE, "com/zentavia/client/gui/swing/widgets/icons/close.png");
        // This file name contains a space, and the resource on disk must match it exactly for the
        // lookup to find it.
        setIcon(Theme.Icon.CLOSE_QUICK, "com/zentavia/client/gui/swing/widgets/icons/close quick.png");
        setIcon(Theme.Icon.MINIMIZE, "com/zentavia/client/gui/swing/widgets/icons/collapse.png");
        setIcon(Theme.Icon.ERROR, "com/zentavia/client/gui/swing/widgets/icons/error.png");
        setIcon(Theme.Icon.AUCTION, "com/zentavia/client/gui/swing/widgets/icons/auction.png");
        setIcon(Theme.Icon.AUCTION_ACTIVE, "com/zentavia/client/gui/swing/widgets/icons/auction_active.png");
        setIcon(Theme.Icon.EXPAND_LESS, "com/zentavia/client/gui/swing/widgets/icons/expand_less.png");
        setIcon(Theme.Icon.EXPAND_MORE, "com/zentavia/client/gui/swing/widgets/icons/expand_more.png");
        setIcon(Theme.Icon.EXPORT, "com/zentavia/client/gui/swing/widgets/icons/export.png");
        setIcon(Theme.Icon.MENU, "com/zentavia/client/gui/swing/widgets/icons/menu.png");
        setIcon(Theme.Icon.MORE, "com/zentavia/client/gui/swing/widgets/icons/more_vert.png");
        setIcon(Theme.Icon.POWER, "com/zentavia/client/gui/swing/widgets/icons/power.png");
        setIcon(Theme.Icon.SETTINGS, "com/zentavia/client/gui/swing/widgets/icons/settings.png");
        // Both logo variants follow the colour word only, so each needs a light_ and a dark_ file.
        setIcon(Theme.Icon.TMX_LOGO_LOGIN, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_tmx_logo_login.png");
        setIcon(Theme.Icon.TMX_LOGO, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_tmx_logo.png");
        setIcon(Theme.Icon.DRAG, "com/zentavia/client/gui/swing/widgets/icons/drag.png");
        setIcon(Theme.Icon.PHONE, "com/zentavia/client/gui/swing/widgets/icons/phone.png");
        setIcon(Theme.Icon.CHAT_ON, "com/zentavia/client/gui/swing/widgets/icons/chat_on.png");
        setIcon(Theme.Icon.CHAT_OFF, "com/zentavia/client/gui/swing/widgets/icons/chat_off.png");
        setIcon(Theme.Icon.EXCEL_DISABLED, "com/zentavia/client/gui/swing/widgets/icons/excel_disabled.png");
        setIcon(Theme.Icon.EXCEL_PAUSED, "com/zentavia/client/gui/swing/widgets/icons/excel_paused.png");
        setIcon(Theme.Icon.EXCEL_RUNNING, "com/zentavia/client/gui/swing/widgets/icons/excel_running.png");
        setIcon(Theme.Icon.EXCEL_ERROR, "com/zentavia/client/gui/swing/widgets/icons/excel_error.png");
        setIcon(Theme.Icon.MARKET_EVENTS_MENU, "com/zentavia/client/gui/swing/widgets/icons/market_events_menu.png");
        setIcon(Theme.Icon.FONT_SIZE, "com/zentavia/client/gui/swing/widgets/icons/font_size.png");
        setIcon(Theme.Icon.USER_TRADER, "com/zentavia/client/gui/swing/widgets/icons/user_trader.png");
        setIcon(Theme.Icon.CHAT_SEND, "com/zentavia/client/gui/swing/widgets/icons/send.png");
        setIcon(Theme.Icon.CONVERSATION_HIDE, "com/zentavia/client/gui/swing/widgets/icons/conversation_hide.png");
        setIcon(Theme.Icon.CONVERSATION_SEARCH, "com/zentavia/client/gui/swing/widgets/icons/conversation_search.png");
        setIcon(Theme.Icon.CONVERSATION_SEARCH_HOVER,
                "com/zentavia/client/gui/swing/widgets/icons/conversation_search_hover.png");
        // The file name mixes a hyphen with underscores; it has to match the resource exactly.
        setIcon(Theme.Icon.USER_NEW_MESSAGE, "com/zentavia/client/gui/swing/widgets/icons/user_new-message.png");

        // These keys register both sizes outright regardless of fontSize, so a caller can choose
        // small or large independently of the user's font setting; the ACTIVE_ON and EYE_ACTIVE
        // variants among them still follow the colour word.
        setIcon(Theme.Icon.KILL_SMALL, "com/zentavia/client/gui/swing/widgets/icons/small_kill.png");
        setIcon(Theme.Icon.KILL_LARGE, "com/zentavia/client/gui/swing/widgets/icons/large_kill.png");
        setIcon(Theme.Icon.ACTIVE_SMALL, "com/zentavia/client/gui/swing/widgets/icons/small_active.png");
        setIcon(Theme.Icon.ACTIVE_ON_SMALL, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_small_active_on.png");
        setIcon(Theme.Icon.ACTIVE_LARGE, "com/zentavia/client/gui/swing/widgets/icons/large_active.png");
        setIcon(Theme.Icon.ACTIVE_ON_LARGE, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_large_active_on.png");
        setIcon(Theme.Icon.SORTER_ARROW_SMALL, "com/zentavia/client/gui/swing/widgets/icons/small_sorter_arrow.png");
        setIcon(Theme.Icon.SORTER_ARROW_LARGE, "com/zentavia/client/gui/swing/widgets/icons/large_sorter_arrow.png");
        setIcon(Theme.Icon.EYE_SMALL, "com/zentavia/client/gui/swing/widgets/icons/small_visibility.png");
        setIcon(Theme.Icon.EYE_ACTIVE_SMALL, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_small_visibility_active.png");
        setIcon(Theme.Icon.EYE_INACTIVE_SMALL,
                "com/zentavia/client/gui/swing/widgets/icons/small_visibility_inactive.png");
        setIcon(Theme.Icon.EYE_OFF_SMALL, "com/zentavia/client/gui/swing/widgets/icons/small_visibility_off.png");
        setIcon(Theme.Icon.EYE_LARGE, "com/zentavia/client/gui/swing/widgets/icons/large_visibility.png");
        setIcon(Theme.Icon.EYE_ACTIVE_LARGE, "com/zentavia/client/gui/swing/widgets/icons/" + color + "_large_visibility_active.png");
        setIcon(Theme.Icon.EYE_INACTIVE_LARGE,
                "com/zentavia/client/gui/swing/widgets/icons/large_visibility_inactive.png");
        setIcon(Theme.Icon.EYE_OFF_LARGE, "com/zentavia/client/gui/swing/widgets/icons/large_visibility_off.png");
        // The flag follows the derived iconSize like the first block rather than the fixed-size
        // pattern just above it.
        setIcon(Theme.Icon.CANADA_FLAG, "com/zentavia/client/gui/swing/widgets/icons/" + iconSize + "_canada_flag.png");
    }
}
