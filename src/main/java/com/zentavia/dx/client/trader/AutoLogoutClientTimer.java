/*
 * TimerTask that broadcasts a LOGOFF request through the given dispatcher when the daily auto
 * logout time arrives.
 */
package com.zentavia.dx.client.trader;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.service.IMessageDispatcher;

import java.util.TimerTask;

class AutoLogoutClientTimer extends TimerTask {
	private final IMessageDispatcher md_;

	AutoLogoutClientTimer(IMessageDispatcher md) {
		md_ = md;
	}

	@Override
	public void run() {
		ClientRequest cr = new ClientRequest(ClientRequest.Action.LOGOFF);
		// The request is broadcast so every listener on the dispatcher sees the logoff,
		// ClientController's onRequest included.
		cr.setBroadcast(true);
		md_.send(cr);
	}
}
