package com.zentavia.dx.client.trader;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.comm.CommunicationController;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.comm.Session;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.Event;
import com.zentavia.htx.common.dto.Command;

import stubs.server.StandInServer;

/** The server commands the client handles while it keeps running (A7): gc, logHeartBeat, log, properties, resetPosition; then reset, which ends it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerCommandsTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;
	private static List<String> log_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
		// Collected after login, so the gc messages below are the only ones of their kind.
		log_ = TraderClient.logged("");
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	@Order(1)
	void gcRunsTheCollectorBetweenTwoMemoryReadings() throws Exception {
		// command waits only for the COMMAND event; the handling may finish later, hence the wait
		// for the second reading.
		command(CommandName.gc);
		TraderClient.await("the gc command handled", () -> log_.contains("Data after running gc"));
		int before = log_.indexOf("Data before running gc");
		// indexOf gives -1 when missing, so both readings must exist and in logging order.
		assertTrue(before >= 0 && before < log_.indexOf("Data after running gc"), "the memory read before and after the collection");
	}

	@Test
	@Order(2)
	void logHeartBeatSwitchesTheSessionsHeartbeatLogging() throws Exception {
		// The session is read before the command, so the polling below watches the very object the
		// command changes.
		Session session = session();
		command(CommandName.logHeartBeat, "trader1", true);
		TraderClient.await("heartbeat logging on", session::isLoggingHeartBeat);
		command(CommandName.logHeartBeat, "trader1", false);
		TraderClient.await("heartbeat logging off", () -> !session.isLoggingHeartBeat());
	}

	@Test
	@Order(3)
	void logUploadsThePulledReport() throws Exception {
		command(CommandName.log, "trader1", "asked by the support desk");
		// The file must be named for trader1's log and hold the reason, so an unrelated upload
		// cannot match.
		String upload = upload("trader1-log-", "asked by the support desk");
		// The first three lines are the pull mode, the reason and the domain, each between #
		// signs.
		assertTrue(upload.startsWith("#pulled#\n#asked by the support desk#\n#Trader#"), upload);
		assertTrue(upload.contains("SYSTEM INFO") && upload.contains("Authentication for trader1 as Trader succeeded"), upload);
	}

	@Test
	@Order(4)
	void propertiesWithoutDataUploadsTheLocalSettings() throws Exception {
		command(CommandName.properties);
		String upload = upload("trader1-properties-", "Local properties");
		// With no data, the upload starts with a line naming the local properties file.
		assertTrue(upload.startsWith("# " + MyProfile.myPropertyFilename() + "\n"), upload);
		assertTrue(upload.contains("username=trader1"), upload);
	}

	@Test
	@Order(5)
	void resetPositionCentresTheWindows() throws Exception {
		Window main = TraderClient.onEdt(() -> TraderClient.window("Main"));
		TraderClient.onEdt(() -> {
			// Off centre, so centring must move it; centred allows one pixel of rounding.
			main.setLocation(7, 9);
			return null;
		});
		command(CommandName.resetPosition);
		TraderClient.await("the main window centred", () -> TraderClient.centred(main));
	}

	@Test
	@Order(6)
	void resetClearsTheSettingsAndEndsTheClient() throws Exception {
		Path file = Path.of(MyProfile.myPropertyFilename());
		// Saved first, so the file surely holds the user name before reset clears it.
		client_.request(new ClientRequest(ClientRequest.Action.SAVE_PREFERENCES));
		assertTrue(Files.readString(file).contains("username"));
		Window main = TraderClient.onEdt(() -> TraderClient.window("Main"));
		command(CommandName.reset);
		// The main window stops being displayable once the client has ended.
		TraderClient.await("the client ended", () -> !main.isDisplayable());
		assertFalse(Files.readString(file).contains("username"), Files.readString(file));
	}

	private static void command(CommandName name, Object... data) throws Exception {
		// Counted before sending, so an earlier command cannot satisfy the wait.
		int before = client_.count(CommEvent.Action.COMMAND);
		Command command = new Command(name);
		for (Object o : data) {
			// Data items are added in argument order, e.g. user name then flag for logHeartBeat.
			command.addData(o);
		}
		server_.toUser("trader1", AppObject.Type.Command, command);
		TraderClient.await("the " + name + " command", () -> client_.count(CommEvent.Action.COMMAND) > before);
	}

	/** The session the client's communication controller logged in with. */
	private static Session session() throws ReflectiveOperationException {
		// The first event whose source is a CommunicationController gives the controller; its
		// session_ field is then read by reflection and breaks if that field is renamed.
		Object comm = client_.probe().events_.stream().map(Event::getSource).filter(CommunicationController.class::isInstance)
				.findFirst().orElseThrow();
		Field field = CommunicationController.class.getDeclaredField("session_");
		field.setAccessible(true);
		return (Session) field.get(comm);
	}

	/** The text of the file the stand-in wrote for an upload, found by its name and a text it holds; the file is removed. */
	private static String upload(String prefix, String text) throws Exception {
		// Relative, so it resolves against the process working directory, not the temporary home.
		Path dir = Path.of("uploads");
		// One-element array, as the lambda cannot assign a local.
		String[] found = new String[1];
		TraderClient.await("the upload " + prefix, () -> {
			// The stream is closed by the try; an absent folder means nothing uploaded yet.
			try (Stream<Path> files = Files.isDirectory(dir) ? Files.list(dir) : Stream.empty()) {
				for (Path file : (Iterable<Path>) files::iterator) {
					String content = Files.readString(file);
					if (file.getFileName().toString().startsWith(prefix) && content.contains(text)) {
						found[0] = content;
						// Deleted, so a later test looking for the same prefix cannot find this
						// file.
						Files.delete(file);
						return true;
					}
				}
			} catch (IOException e) {
				// Wrapped, as BooleanSupplier cannot throw checked exceptions; await counts a
				// RuntimeException as not yet holding and retries.
				throw new IllegalStateException(e);
			}
			return false;
		});
		return found[0];
	}
}
