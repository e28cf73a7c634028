/*
 * Extends DxBrokerSettingsKnowledge with three properties: canWeb with default false, an editable
 * webDetachViewList list with no default, and an editable webNumColumns with default 4.
 */
package com.zentavia.dx.settings.knowledge;

import com.zentavia.dx.settings.DxProperty;
import com.zentavia.settings.PropertyMeta;

public class WebBrokerSettingsKnowledge extends DxBrokerSettingsKnowledge {

    public WebBrokerSettingsKnowledge() {
        add(new PropertyMeta().key(DxProperty.canWeb).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.webDetachViewList).list().editable());
        add(new PropertyMeta().key(DxProperty.webNumColumns).defaultValue(4).editable());
    }
}
