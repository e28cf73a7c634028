package com.zentavia.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.zentavia.comm.client.ClientKryoFactory;
import com.zentavia.comm.dto.UserProperty;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.Message;
import com.zentavia.htx.common.dto.Role;
import com.zentavia.htx.common.dto.User;
import com.zentavia.htx.common.dto.UserRole;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

/** A user with its roles goes through the encoder of one end and the decoder of the other, its cycle kept. */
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
