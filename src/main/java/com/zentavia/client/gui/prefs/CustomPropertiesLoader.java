package com.zentavia.client.gui.prefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class reads and loads the main custom changes.
 * 
 */
public class CustomPropertiesLoader 
{
	/** The Constant FILENAME. */
	private static final String FILENAME = "zentavia-override.txt";
	
	/** The log_. */
	private Logger log_ = LoggerFactory.getLogger(getClass());
	
	/** The custom name read from the override file. */
	private String name_ = "";
	
	/**
	 * Instantiates new custom properties loader.
	 */
	public CustomPropertiesLoader() {
		// A missing file, or any read error, leaves name_ empty; errors are only logged as a
		// warning.
		try {
        	String userDir = System.getProperty("user.home");
        	String path = userDir + File.separator + FILENAME;
        	File file = new File(path);
        	// read the custom name from the first line of the file
	        if (file.exists()) {
	        	log_.info("Custom file {} exists, reading it", path);
	        	FileReader fr = new FileReader(file);
	        	BufferedReader br = new BufferedReader(fr);        	
	        	// Only the first line is used and trimmed; an empty file keeps the default empty
	        	// name.
	        	String line = br.readLine();
	        	
	        	if (line != null) {
	        		name_ = line.trim();
	        		log_.info("Read {}", name_);
	        	}
        		// Not in a finally block, so if readLine throws, these closes are skipped.
        		br.close();
        		fr.close();
	        }
        } catch (Exception e) {
        	log_.warn("Failed to load custom file: {}", FILENAME);       	
        }
	}
	
	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name_;
	}
}
