/*
 * Registers one property, DxProperty.canWeb with default false, on a plain SettingsKnowledge base,
 * and adds nothing else.
 */
package com.zentavia.dx.settings.knowledge;

import com.zentavia.dx.settings.DxProperty;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.knowledge.SettingsKnowledge;

public class WebAdminSettingsKnowledge extends SettingsKnowledge {
    public WebAdminSettingsKnowledge() {
        add(new PropertyMeta().key(DxProperty.canWeb).defaultValue(false));
    }
}
