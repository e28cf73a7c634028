/*
 * Builds the settings catalogue for the quote event loader by declaring a local main font property
 * with a default value. It then merges in the swing trader and broker settings catalogues.
 */
package com.zentavia.dx.client.loader.settings;

import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.knowledge.DxBrokerSettingsKnowledge;
import com.zentavia.dx.settings.knowledge.SwingTraderSettingsKnowledge;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.knowledge.SettingsKnowledge;

public class DxQuoteEventLoaderSettingsKnowledge extends SettingsKnowledge {

    public DxQuoteEventLoaderSettingsKnowledge() {
        // The default packs the font family, style and size into one string.
        add(new PropertyMeta().key(CommonProperty.mainFont).defaultValue("Tahoma.plain - 16").local()
                .description("Main font"));

        add(new SwingTraderSettingsKnowledge(), true);
        add(new DxBrokerSettingsKnowledge(), true);
    }
}
