/*
 * Returns a ThreadLocal so each thread can hold its own Kryo instance.
 */
package com.zentavia.comm.util;

import com.esotericsoftware.kryo.Kryo;

public interface KryoFactory {

		ThreadLocal<Kryo> createKryo();
		
}
