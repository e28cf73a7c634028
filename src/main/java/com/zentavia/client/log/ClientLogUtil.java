/*
 * Sets up client logging. The shared LogUtil setup first runs with the given configuration. Then
 * every console handler on the java.util.logging loggers registered at that moment gets a
 * LogFormatter. Finally the root logger gains a ZentaviaErrorHandler handler built for the
 * per-user folder that getLogPath computes. The setup call must come first, because the loop only
 * sees the loggers and handlers that exist when it runs.
 */
package com.zentavia.client.log;

import com.zentavia.config.ConfigContext;
import com.zentavia.lang.ext.PlatformInfo;
import com.zentavia.log.LogUtil;
import com.zentavia.log.formatter.LogFormatter;

import java.util.Enumeration;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class ClientLogUtil
{
    private static final String FOLDER_WINDOWS_LOGS = "AppData";

    private static final String FOLDER_OSX_LIB = "Library";

    private static final String FOLDER_OSX_LOGS = "Logs";

    private static final String FOLDER_VENDOR = "Zentavia";

    /**
     * Falls back to "/" when the file.separator property is not set.
     */
    private static final String PATH_DELIMITER = System.getProperty("file.separator", "/");

    public static void initWithConfigContext(ConfigContext context)
    {
        LogUtil.initWithConfigContext(context);
        Enumeration<String> loggers = LogManager.getLogManager().getLoggerNames();
        while (loggers.hasMoreElements())
        {
            Logger logger = LogManager.getLogManager().getLogger(loggers.nextElement());
            Handler[] handlers = logger.getHandlers();
            for (Handler handler : handlers)
            {
                if (handler instanceof ConsoleHandler)
                {
                    handler.setFormatter(new LogFormatter());
                }
            }
        }
        // The root logger is registered under the empty name; the check keeps addHandler from
        // being called on null.
        if (LogManager.getLogManager().getLogger("") != null)
        {
            LogManager.getLogManager().getLogger("").addHandler(ZentaviaErrorHandler.initializeHandler(getLogPath()));
        }
    }

    /**
     * Example on a Mac with home /Users/a: "/Users/a/Library/Logs/Zentavia/". Any other platform
     * gives "<home>/AppData/Zentavia/". The path always ends in a separator.
     */
    public static String getLogPath()
    {
        StringBuilder logFilePath = new StringBuilder(System.getProperty("user.home")).append(PATH_DELIMITER);

        // Only the Mac branch uses the Library/Logs layout; every other platform, Linux included,
        // lands under AppData.
        if (PlatformInfo.PLATFORM.isMac())
        {
            logFilePath.append(FOLDER_OSX_LIB).
                    append(PATH_DELIMITER).append(FOLDER_OSX_LOGS).
                    append(PATH_DELIMITER).append(FOLDER_VENDOR).
                    append(PATH_DELIMITER);
        }
        else
        {
            logFilePath.append(FOLDER_WINDOWS_LOGS).append(PATH_DELIMITER).append(FOLDER_VENDOR).append(PATH_DELIMITER);
        }
        return logFilePath.toString();
    }

}
