package com.zentavia.util;

import com.zentavia.lang.ext.PlatformInfo;

import java.io.File;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers that build file paths for per-user property files and for the platform settings
 * directory.
 */
public class FileUtil {
    private static Logger log_ = LoggerFactory.getLogger(FileUtil.class);
    private final static String OUT_PROPERTIES_FOLDER = "out/client/properties/";

    /**
     * saved in out folder, file name will have user name and current date
     * Ex: out/client/properties/username_yyyyMMdd.properties
     * @param username user having the property file
     * @return the property file path, or null if the folder can not be created
     */
    public static String getFilePath(String username) {
        // The path is relative, so the folder is resolved against the process working directory.
        File theDir = new File(OUT_PROPERTIES_FOLDER);

        // if the directory does not exist, create it
        if (!theDir.exists()) {
            boolean created = theDir.mkdirs();
            if(!created) {
                log_.error("Can not create folder");
                return null;
            }
        }
        // The username is joined as is, and the date part makes one file per user per day, for
        // example out/client/properties/alice_20240131.properties.
        String propertyFilePath = OUT_PROPERTIES_FOLDER + username + "_" + DateHelper.dateToStr(new Date(), "yyyyMMdd") + ".properties";
        log_.debug("propertyFile=" + propertyFilePath);
        return propertyFilePath;
    }

    /**
     * Settings file can be saved in many locations based on the platform
     *
     * @return the directory that can be used to store settings related files. On Mac, if it
     * doesn't exist yet, it is created.
     */
    public static String createSettingsDirectory() {
        // Only on Mac is a subfolder used; on other platforms the user's home directory itself is
        // returned.
        String userDir = System.getProperty("user.home");
        if (PlatformInfo.PLATFORM.isMac()) {
            userDir += "/Library/Application Support/Zentavia";
            File dir = new File(userDir);
            if (!dir.exists()) {
                log_.info("Directory " + dir + " does not exist, will create");
                // mkdir creates only the last folder, so it fails if the parent is missing; in
                // that case the home directory is used instead.
                if (!dir.mkdir()) {
                    log_.warn("Could not create " + userDir);
                    userDir = System.getProperty("user.home");
                }
            }
        }
        return userDir;
    }
}
