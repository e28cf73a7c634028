/*
 * Reads and writes java.util.Properties files by path. Loading goes from the public String
 * overloads through an existence check to a private File overload. Both load and store log an
 * IOException, rethrow it, and close the stream in finally, where a close failure is only logged.
 */
package com.zentavia.comm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IOUtils {

	private static Logger log_ = LoggerFactory.getLogger(IOUtils.class);
	
	
	public static void storeProperties(Properties properties, String filename) throws IOException {
		FileOutputStream fos = new FileOutputStream(filename);
		try {
			properties.store(fos, "");
		} catch (IOException ie) {
			log_.error("Failed to read " + ie.getMessage());
			throw ie;
		} finally {
			try {
				// Catching the close failure keeps it from replacing an exception already thrown
				// by store.
				fos.close();
			} catch (IOException ie) {
				log_.error("Failed to read " + filename);
			}
		}
	}



	
	public static Properties loadProperties(String filename) throws IOException {
		Properties properties = new Properties();
		loadProperties(properties, filename);
		return properties;
	}

	public static void loadProperties(Properties properties, String filename ) throws IOException {
		log_.info("loading properties from '{}'", filename);
		File file = new File(filename);
		// Fails early with a message naming the path, before any stream is opened.
		if(!file.exists()){
			throw new FileNotFoundException("Could not find file ["+filename+"]");
		}
		loadProperties( properties, file );
	}

	private static void loadProperties(Properties properties, File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			properties.load(fis );
		} catch (IOException ie ) { 
			log_.error("Failed to read " + file);
			throw ie ;
		} finally {
			try {
				fis.close();
			} catch (IOException ie ){ 
				log_.error("Failed to read " + file);
			}
		}
	}
	
	
}
