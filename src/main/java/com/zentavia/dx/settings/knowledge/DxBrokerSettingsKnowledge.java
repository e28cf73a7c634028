/*
 * Adds DX broker entries on top of the common broker knowledge, using the same add and
 * PropertyMeta builder calls as the trader knowledge. The entries are a split size, a view-only
 * flag, locally kept quick trade codes and sound toggles per security type; every sound starts on.
 */
package com.zentavia.dx.settings.knowledge;

import com.zentavia.dx.settings.DxProperty;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.knowledge.BrokerSettingsKnowledge;

/**
 * Broker settings of the DX clients: the common broker settings plus the broker's screen split,
 * quick trade codes and the sounds per kind of security.
 */
public class DxBrokerSettingsKnowledge extends BrokerSettingsKnowledge {

    /**
     * Everything is registered at construction, after the parent constructor has run.
     */
    public DxBrokerSettingsKnowledge() {
        // Rows per screen of a market view.
        add(new PropertyMeta().key(DxProperty.brokerSplitSize).defaultValue(20)
                .description("Lines per screen"));
        // Its default of false matches the trader knowledge, so a broker may act unless granted
        // view-only.
        add(new PropertyMeta().key(DxProperty.viewOnly).defaultValue(false));
        // The only local entry here: quick trade codes stay on this machine and start as empty
        // text.
        add(new PropertyMeta().key(DxProperty.brokerQuickTradeCodes).defaultValue("").local());

        add(new PropertyMeta().key(DxProperty.audioCanada).defaultValue(true).description("Canada trade"));
        add(new PropertyMeta().key(DxProperty.audioTbill).defaultValue(true).description("T-Bill trade"));
        add(new PropertyMeta().key(DxProperty.audioRepo).defaultValue(true).description("Repo trade"));
        add(new PropertyMeta().key(DxProperty.audioProv).defaultValue(true).description("Provincial trade"));
        add(new PropertyMeta().key(DxProperty.audioCmb).defaultValue(true).description("CMB trade"));
        add(new PropertyMeta().key(DxProperty.audioCorp).defaultValue(true).description("Corporate trade"));
        // Worse-price sounds exist only for Canada, provincial and CMB trades.
        add(new PropertyMeta().key(DxProperty.audioCanadaWorsePrice).defaultValue(true)
                .description("Canada worse price"));
        add(new PropertyMeta().key(DxProperty.audioProvWorsePrice).defaultValue(true)
                .description("Provincial worse price"));
        add(new PropertyMeta().key(DxProperty.audioCmbWorsePrice).defaultValue(true)
                .description("CMB worse price"));
        // These keys and defaults match the trader knowledge, so brokers get chat and block-book
        // sound toggles too.
        add(new PropertyMeta().key(DxProperty.enableChatSounds).defaultValue(true).description("Chat"));
        add(new PropertyMeta().key(DxProperty.enableBlockBookSounds).defaultValue(true)
                .description("Block book"));
    }
}
