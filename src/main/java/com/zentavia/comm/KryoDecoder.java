/*
 * Netty inbound stage that decodes each received byte buffer into one object with Kryo, reading
 * the class tag that KryoEncoder writes with writeClassAndObject. Oversized buffers cause a
 * warning but are never rejected.
 */
package com.zentavia.comm;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.zentavia.comm.util.KryoFactory;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KryoDecoder extends MessageToMessageDecoder<ByteBuf> {
	
	private Logger log_ = LoggerFactory.getLogger(KryoDecoder.class);
	/**
	 * One Kryo per thread, supplied by the factory, because Kryo instances are not thread-safe.
	 */
	private final ThreadLocal<Kryo> serializer_;
	   
	public KryoDecoder(KryoFactory factory) {
	    serializer_ = factory.createKryo();
	  }
	  
    @Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {

	    int msgSize = msg.readableBytes();
	    if ( msgSize >  CommConstants.MAX_FRAME_LENGTH_WARNING ) {
	      log_.warn( "Received object {} is greater than threshold {}", msgSize, CommConstants.MAX_FRAME_LENGTH_WARNING );
	    }
	    byte[] msgBytes = new byte[msgSize];
	    // getBytes with an absolute index copies every readable byte without moving the reader
	    // index.
	    msg.getBytes(msg.readerIndex(), msgBytes);
	    // The buffer is read as exactly one serialized object, and the result goes to the next
	    // handler.
	    Object res = this.serializer_.get().readClassAndObject(new Input(msgBytes));
	    log_.debug("Decoded {}", res);
	    out.add(res);
	}
    
}
