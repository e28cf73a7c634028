/*
 * Registers the locally stored application settings (login fields, proxy connection fields and
 * several dynamic entries such as position, font and window), each through the base class add.
 * That add throws IllegalStateException if a key is registered twice.
 */
package com.zentavia.settings.knowledge;

import com.zentavia.comm.dto.ProxyType;
import com.zentavia.constants.CommonProperty;
import com.zentavia.settings.PropertyMeta;

public class ApplicationSettingsKnowledge extends SettingsKnowledge {

	public ApplicationSettingsKnowledge() {
		super();

		add(new PropertyMeta().key(CommonProperty.username).defaultValue("").local());

		// The alternative spelling lets readProperty resolve remember-password to this entry after
		// the exact-key lookup finds nothing.
		add(new PropertyMeta().key(CommonProperty.rememberPassword).alternative("remember-password").defaultValue(false).local());

		add(new PropertyMeta().key(CommonProperty.address).defaultValue("").local());

		add(new PropertyMeta().key(CommonProperty.password).defaultValue("").local().logoffRequired());

		add(new PropertyMeta().key(CommonProperty.proxyType).local().defaultValue(ProxyType.NONE.getDescription()).description("Proxy Type"));
		add(new PropertyMeta().key(CommonProperty.proxyHost).local().defaultValue("").description("Proxy Host"));
		// No default value is set for the port, unlike the other proxy entries.
		add(new PropertyMeta().key(CommonProperty.proxyPort).local().integer().description("Proxy Port"));
		add(new PropertyMeta().key(CommonProperty.proxyUser).local().defaultValue("").description("Proxy Username"));
		add(new PropertyMeta().key(CommonProperty.proxyPassword).local().defaultValue("").description("Proxy Password"));

		// For entries whose isDynamic() is true, the base lookup matches two-part keys such as
		// position.x and returns a copy carrying the suffix.
		add(new PropertyMeta().key(CommonProperty.position).dynamic().local());
		add(new PropertyMeta().key(CommonProperty.pref).dynamic().local());
		add(new PropertyMeta().key(CommonProperty.font).dynamic().local());
		add(new PropertyMeta().key(CommonProperty.viewController).dynamic().local());
		add(new PropertyMeta().key(CommonProperty.window).dynamic().local());
	}
}
