/*
 * Registers two locally stored broker display settings through the duplicate-rejecting add: a
 * trade confirmation toggle defaulting to true and a column count defaulting to 4.
 */
package com.zentavia.settings.knowledge;

import com.zentavia.constants.CommonProperty;
import com.zentavia.settings.PropertyMeta;

public class BrokerSettingsKnowledge extends SettingsKnowledge {

	public BrokerSettingsKnowledge() {
		super();

		add(new PropertyMeta().key(CommonProperty.showConfirmation).defaultValue(true).local().description("Confirm trade show/hide"));
		add(new PropertyMeta().key(CommonProperty.numColumns).defaultValue(4).local().description("Number of columns").restartRequired());
	}

}
