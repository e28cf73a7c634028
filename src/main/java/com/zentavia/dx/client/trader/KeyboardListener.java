/*
 * A package-private keyboard listener that only hands its service controller to
 * ClientViewKeyboardListener.
 */
package com.zentavia.dx.client.trader;

import com.zentavia.dx.client.framework.ClientViewKeyboardListener;
import com.zentavia.service.AbstractService;

class KeyboardListener extends ClientViewKeyboardListener {

	KeyboardListener(AbstractService controller) {
		super(controller);
	}
}
