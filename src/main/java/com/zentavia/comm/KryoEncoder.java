/*
 * Netty outbound stage that serializes any outgoing object with Kryo, class tag included, into a
 * new heap buffer for the next handler. KryoDecoder reverses the process.
 */
package com.zentavia.comm;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.zentavia.comm.util.KryoFactory;
import com.zentavia.util.formatting.SmartPrint;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KryoEncoder extends MessageToMessageEncoder<Object> {
	
	
	private Logger log_ = LoggerFactory.getLogger(KryoEncoder.class);
	private static final int DEFAULT_BUFFER_SIZE = 512;

	/**
	 * A per-thread Kryo from the factory, because Kryo instances are not thread-safe.
	 */
	private final ThreadLocal<Kryo> serializer_;
	   
	public KryoEncoder(KryoFactory factory) {
	    serializer_ = factory.createKryo();
	  }
	  
	@Override protected void encode(ChannelHandlerContext ctx, Object msg, List<Object> messageList) throws Exception {
	
	    if (log_.isDebugEnabled()) {
	      log_.debug("Encoding a {}", msg.getClass().toString());
	    }
	    
	    ByteArrayOutputStream ba = new ByteArrayOutputStream();
	    Output out = new Output(ba);
	    
	    try {
	      serializer_.get().writeClassAndObject(out, msg);
	    } catch (Exception e) {
	      log_.warn("couldn't serialize: {}", e, e);
	      // The failure is logged and then rethrown, so Netty fails the write instead of sending
	      // partial bytes.
	      throw e;
	    }
	    ba.flush();
	    ba.close();
	    // Output keeps its own buffer, and closing it flushes those bytes into ba, so
	    // ba.toByteArray() is only complete after this call. Closing ba first does no harm,
	    // because ByteArrayOutputStream.close has no effect.
	    out.close();
	    if (log_.isDebugEnabled()) {
	      log_.debug("Writing to the bout bytes={}", SmartPrint.bytesToString(ba.toByteArray()));
	    }
	    // copiedBuffer copies the finished array into a new unpooled heap buffer.
	    ByteBuf buf = Unpooled.copiedBuffer(ba.toByteArray());
	    messageList.add(buf);
	}

	
}
