/*
 * Sends a properties command whose one data item is compressed settings text, then waits until no
 * client window is displayable. The properties file must then equal the sent text exactly, showing
 * the client wrote it and did not overwrite it while ending.
 */
package com.zentavia.dx.client.trader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zentavia.client.gui.MyProfile;
import com.zentavia.comm.dto.dx.CommandName;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.htx.common.dto.Command;
import com.zentavia.util.CommonUtil;

import stubs.server.StandInServer;

/** The server's properties command with data (A7): the sent settings become the client's properties file, and the client ends without overwriting it. */
class ServerPropertiesCommandTest {

	@TempDir
	static Path home_;
	private static StandInServer server_;
	private static TraderClient client_;

	@BeforeAll
	static void start() throws Exception {
		server_ = StandInServer.start(0, null);
		client_ = TraderClient.start(server_, home_);
		client_.login("trader1", "trader1");
	}

	@AfterAll
	static void stop() {
		server_.stop();
	}

	@Test
	void propertiesWithDataReplaceTheSettingsFileAndEndTheClient() throws Exception {
		// username is among the sent settings, so the file still names the user afterwards.
		String properties = "scheme=dark\nusername=trader1\nfontSize=large\n";
		Command command = new Command(CommandName.properties);
		// The text is compressed with CommonUtil before going into the command.
		command.addData(CommonUtil.compress(properties));
		server_.toUser("trader1", AppObject.Type.Command, command);
		TraderClient.await("the client's windows closed", TraderClient::windowsClosed);
		// Exact equality, so any rewrite on ending, even a reordering, fails the test.
		assertEquals(properties, Files.readString(Path.of(MyProfile.myPropertyFilename())));
	}
}
