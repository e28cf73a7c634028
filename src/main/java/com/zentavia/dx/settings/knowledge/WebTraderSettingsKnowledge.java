/*
 * Adds web properties on top of CommonTraderSettingsKnowledge, whose constructor runs first. Most
 * entries are editable lists with no default, covering default quantities, market, detached,
 * active-only and collapsed views, collapsed entries and market sorting. webScheme is an editable
 * string with default "Light". canWeb and skipInstall are flags with default false and, unlike the
 * rest, are not marked editable.
 */
package com.zentavia.dx.settings.knowledge;

import com.zentavia.dx.settings.DxProperty;
import com.zentavia.settings.PropertyMeta;

public class WebTraderSettingsKnowledge extends CommonTraderSettingsKnowledge {

    public WebTraderSettingsKnowledge() {
        add(new PropertyMeta().key(DxProperty.webDefaultQty).list().editable());
        add(new PropertyMeta().key(DxProperty.webMarketViewList).list().editable());
        add(new PropertyMeta().key(DxProperty.webDetachViewList).list().editable());
        add(new PropertyMeta().key(DxProperty.webActiveOnlyViewList).list().editable());
        add(new PropertyMeta().key(DxProperty.webCollapsedViewList).list().editable());
        add(new PropertyMeta().key(DxProperty.webCollapsedEntries).list().editable());
        add(new PropertyMeta().key(DxProperty.webScheme).string().defaultValue("Light").editable());
        add(new PropertyMeta().key(DxProperty.canWeb).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.skipInstall).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.webMarketSortMaturity).list().editable());
        add(new PropertyMeta().key(DxProperty.webMarketSortType).list().editable());
    }
}
