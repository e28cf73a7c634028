package com.zentavia.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.zentavia.comm.client.ClientKryoFactory;
import com.zentavia.comm.dto.UserProperty;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.comm.msg.Login;
import com.zentavia.comm.msg.Message;
import com.zentavia.htx.common.dto.MarketDepth;
import com.zentavia.htx.common.dto.Quote;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.Role;
import com.zentavia.htx.common.dto.User;
import com.zentavia.htx.common.dto.UserRole;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

/** Each kind of wire object goes through the encoder of one end and the decoder of the other. */
class KryoRoundTripTest {

	private static Object roundTrip(Object msg) {
		EmbeddedChannel sender = new EmbeddedChannel(new KryoEncoder(new ClientKryoFactory()));
		sender.writeOutbound(msg);
		ByteBuf bytes = sender.readOutbound();
		EmbeddedChannel receiver = new EmbeddedChannel(new KryoDecoder(new ClientKryoFactory()));
		receiver.writeInbound(bytes);
		return receiver.readInbound();
	}

	@Test
	void loginComesBackEqual() {
		Login login = new Login("trader1", "5f4dcc3b5aa765d61d8327deb882cf99", "Trader", false);
		login.setApp(AppType.Trader);
		login.setAppStartDt(new Date(1000L));
		Message back = (Message) roundTrip(new Message(Message.Type.LOGIN, login));
		assertEquals(Message.Type.LOGIN, back.getType());
		Login got = (Login) back.getData();
		assertEquals("trader1", got.getUsername());
		assertEquals("5f4dcc3b5aa765d61d8327deb882cf99", got.getPassword());
		assertEquals("Trader", got.getDomain());
		assertEquals(AppType.Trader, got.getApp());
		assertEquals(new Date(1000L), got.getAppStartDt());
	}

	@Test
	void marketDepthWithQuotesComesBackEqual() {
		MarketDepth depth = new MarketDepth();
		depth.setProductId(7L);
		depth.setDir(QuoteDirection.B);
		depth.setEventDt(new Date(5000L));
		List<Quote> quotes = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			Quote q = new Quote();
			q.setId(100 + i);
			q.setProductId(7L);
			q.setPrice(101.25 - i);
			q.setDisplayQty(5.0);
			q.setDir(QuoteDirection.B);
			q.setState(QuoteState.LIVE);
			q.setTraderUsername("trader" + i);
			quotes.add(q);
		}
		depth.setQuotes(quotes);
		Message back = (Message) roundTrip(new Message(Message.Type.APP_OBJ, new AppObject(AppObject.Type.MarketDepth, depth)));
		MarketDepth got = (MarketDepth) ((AppObject) back.getData()).getData();
		assertEquals(depth.toString(), got.toString());
		assertEquals(2, got.getQuotes().size());
		Quote second = got.getQuotes().get(1);
		assertEquals(101L, second.getId());
		assertEquals(100.25, second.getPrice());
		assertEquals(QuoteState.LIVE, second.getState());
		assertEquals("trader1", second.getTraderUsername());
	}

	@Test
	void userWithItsRolesComesBackWithTheCycleKept() {
		User user = new User();
		user.setId(3L);
		user.setUsername("trader1");
		Role role = new Role();
		role.setName("Trader");
		UserRole userRole = new UserRole();
		userRole.setRole(role);
		userRole.setUser(user);
		UserProperty property = new UserProperty();
		property.setKey("chat");
		property.setValue("true");
		Set<UserProperty> properties = new HashSet<>();
		properties.add(property);
		userRole.setUserProfiles(properties);
		Set<UserRole> roles = new HashSet<>();
		roles.add(userRole);
		user.setUserRoles(roles);

		User got = (User) ((AppObject) ((Message) roundTrip(new Message(Message.Type.APP_OBJ, new AppObject(AppObject.Type.User, user)))).getData()).getData();
		assertEquals("trader1", got.getUsername());
		UserRole gotRole = got.findRole("Trader");
		assertSame(got, gotRole.getUser());
		assertEquals("true", gotRole.findProperty("chat").getValue());
	}
}
