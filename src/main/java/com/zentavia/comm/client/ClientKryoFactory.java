package com.zentavia.comm.client;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;
import com.zentavia.calc.Cpi;
import com.zentavia.client.comm.CommonDTOToClientObj;
import com.zentavia.comm.domain.BusinessObject;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.Login;
import com.zentavia.comm.msg.LoginReply;
import com.zentavia.comm.msg.Message;
import com.zentavia.comm.util.KryoFactory;
import com.zentavia.htx.common.dto.TradeCode;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * Builds the Kryo that both ends of a connection use. The ids Kryo gives registered classes follow
 * the order of registration, so both ends must register the same classes in the same order: keep
 * the list fixed and only append to it. Classes outside the list are refused, so a peer cannot
 * name one to have it created.
 */
public class ClientKryoFactory implements KryoFactory {

	@Override
	public ThreadLocal<Kryo> createKryo() {
		return ThreadLocal.withInitial(ClientKryoFactory::newKryo);
	}

	public static Kryo newKryo() {
		Kryo kryo = new Kryo();
		// Object graphs have cycles (User -> UserRole -> User) and shared instances.
		kryo.setReferences(true);
		kryo.setRegistrationRequired(true);
		// The no-arg constructor when there is one, otherwise Objenesis creates the object.
		kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));

		// the envelope
		kryo.register(Message.class);
		kryo.register(Message.Type.class);
		kryo.register(AppObject.class);
		kryo.register(AppObject.Type.class);
		kryo.register(AppObject.Action.class);
		kryo.register(Login.class);
		kryo.register(LoginReply.class);
		kryo.register(LoginReply.Reply.class);

		// containers and values
		kryo.register(ArrayList.class);
		kryo.register(HashSet.class);
		kryo.register(LinkedHashSet.class);
		kryo.register(HashMap.class);
		kryo.register(LinkedHashMap.class);
		kryo.register(Date.class);
		kryo.register(Timestamp.class);
		kryo.register(BigDecimal.class);
		kryo.register(byte[].class);
		kryo.register(Object[].class);

		// the wire objects, in the order of the conversion table
		for (Class<?>[] pair : CommonDTOToClientObj.CLASSES) {
			kryo.register(pair[0]);
		}

		kryo.register(TradeCode.class);
		kryo.register(BusinessObject.Name.class);
		kryo.register(Cpi.class);
		return kryo;
	}
}
