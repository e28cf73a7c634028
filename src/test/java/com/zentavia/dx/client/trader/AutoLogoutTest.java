/*
 * Sets up auto login and auto logout in the login window, logs in, and reads the times the client
 * logged for its timers. Instead of waiting until 23:59, the test runs the logout timer's task
 * directly, then checks that the next auto login is scheduled at 0:00 on a future business day.
 * Running the login timer's task must bring a second LOGGED_IN event.
 */
package com.zentavia.dx.client.trader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.calc.HolidayManager;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.dx.client.trader.login.LoginView;

import stubs.server.StandInServer;

/** Auto logout at the set time back to the login window, with the next auto login scheduled (A4). */
class AutoLogoutTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	/**
	 * Every message logged from start onwards, as the empty prefix matches all of them.
	 */
	private static List<String> log_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		log_ = TraderClient.logged("");
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void theAutoLogoutReturnsToTheLoginWindowAndSchedulesTheNextAutoLogin() throws Exception {
		// doClick toggles each box, so this relies on them starting unchecked in the fresh home.
		TraderClient.onEdt(() -> {
			((ZentaviaCheckBox) TraderClient.widget(LoginView.Id.RememberPassword)).doClick();
			((ZentaviaCheckBox) TraderClient.widget(LoginView.Id.AutoLogin)).doClick();
			((ZentaviaTextField) TraderClient.widget(LoginView.Id.LoginTime)).text("0:00");
			((ZentaviaCheckBox) TraderClient.widget(LoginView.Id.AutoLogout)).doClick();
			((ZentaviaTextField) TraderClient.widget(LoginView.Id.LogoutTime)).text("23:59");
			return null;
		});
		client_.login("trader1", "trader1");
		// The logout time is taken from the log message, not from the timer itself.
		Calendar logout = scheduled("Scheduled auto logout at ");
		assertEquals(23, logout.get(Calendar.HOUR_OF_DAY));
		assertEquals(59, logout.get(Calendar.MINUTE));

		// what the logout timer runs at that time
		new AutoLogoutClientTimer(client_.clientController()).run();
		TraderClient.await("the login window after the auto logout", () -> client_.loginWindow() != null);
		Calendar login = scheduled("Scheduled auto login at ");
		assertEquals(0, login.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, login.get(Calendar.MINUTE));
		// The 0:00 of today has already passed, so the scheduled login must fall later and on a
		// business day; the time is printed on failure.
		assertTrue(login.getTime().after(new Date()) && HolidayManager.isBusinessDay(login.getTime()), login.getTime().toString());

		// what the login timer runs at that time
		new AutoLoginClientTimer(client_.clientController()).run();
		// Two LOGGED_IN events: one from the login above, one from the timer.
		TraderClient.await("logged in again", () -> client_.loginWindow() == null
				&& client_.count(ClientEvent.Action.LOGGED_IN) == 2);
	}

	/** The time the client logged it scheduled a timer for. */
	private static Calendar scheduled(String prefix) throws Exception {
		TraderClient.await(prefix, () -> log_.stream().anyMatch(m -> m != null && m.startsWith(prefix)));
		// reduce keeps the last match, so a later reschedule wins over an earlier one.
		String message = log_.stream().filter(m -> m != null && m.startsWith(prefix)).reduce((a, b) -> b).orElseThrow();
		Calendar calendar = Calendar.getInstance();
		// ParseException if the logged time is not in this pattern; the Calendar uses the default
		// zone, so the hours compared are local.
		calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz").parse(message.substring(prefix.length())));
		return calendar;
	}
}
