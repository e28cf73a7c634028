/*
 * Configures java.util.logging from a config context or from properties files, and stores client
 * uploads as text files. storeLogFile decompresses a #-delimited upload, writes the log part to a
 * file under out/client/log/ and returns a subject and message body built from its tokens; private
 * helpers rejoin tokens, cut out the marked exception block, create the folder and keep the path
 * inside it. saveProperties writes decompressed properties text to a path supplied by FileUtil.
 */
package com.zentavia.log;

import com.zentavia.comm.Session;
import com.zentavia.config.ConfigContext;
import com.zentavia.util.CommonUtil;
import com.zentavia.util.DateHelper;
import com.zentavia.util.FileUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.LogManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logging initialization and storage of client log and property files
 * 
 */
public class LogUtil {

  /**
   * Logger
   */
  private static final Logger log_ = LoggerFactory.getLogger(LogUtil.class);

  /**
   * The empty name selects the java.util.logging root logger.
   */
  public static final String ROOT_LOGGER = "";

  private static final String BEGIN_EXCEPION_TOKEN = "vvvvvvvvvvvvvvvvvvvvvvvvvvvv EXCEPTION vvvvvvvvvvvvvvvvvvvvvvvvvvvv";

  private static final String END_EXCEPTION_TOKEN = "^^^^^^^^^^^^^^^^^^^^^^^^^^^^ EXCEPTION ^^^^^^^^^^^^^^^^^^^^^^^^^^^^";

  private static final int EXCEPTION_MAX_LENGTH = 68;

  public static final String LOG_PULLED_COMMAND = "pulled";

  public static final String LOG_DELIMITER = "#";

  private static final String LOG_FILE_DIR = "out/client/log/";

  public static void initWithConfigContext(ConfigContext context) {
    // LogManager reads configuration from an InputStream, so the logging properties are serialised
    // to memory and read back.
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try {
      context.getConfigPathAsProperties("logging").store(output, null);
    } catch (IOException e) {
      LogManager.getLogManager().getLogger(ROOT_LOGGER)
          .severe("We were not able to store loaded properties into InputStream! Exception=" + e.getMessage());
    }

    ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
    try {
      LogManager.getLogManager().readConfiguration(input);
    } catch (IOException e) {
      LogManager.getLogManager().getLogger(ROOT_LOGGER)
          .severe("We were not able to read properties! Exception=" + e.getMessage());
    }

    // must be called after properties are loaded
    LoggerFactory.getLogger(LogUtil.class).debug("Logger has been initialized for " + context.env().name().toUpperCase());
  }

  public static void init() {
    // configuring the logger
    String env;
    if (System.getProperty("htx.deployType") != null) {
      env = System.getProperty("htx.deployType");
    } else {
      env = "dev";
    }

    LogManager.getLogManager().getLogger(ROOT_LOGGER).info("Initializing logging using env " + env);
    // The || short-circuits: cfg/logging.properties is tried only when the environment file fails;
    // with no property set, cfg/env/dev/logging.properties is tried first.
    boolean init = initFrom("cfg/env/" + env + "/logging.properties") || initFrom("cfg/logging.properties");

    if (!init) {
      LogManager.getLogManager().getLogger(ROOT_LOGGER).severe("Could not initialize logging");
    }
  }

  /**
   * Initializes logging from file {@code fname}. Returns {@code true} if initialization succeeded.
   * 
   * @param fname
   */
  public static boolean initFrom(String fname) {
    // Any failure, including a missing file, returns false instead of throwing, which lets init
    // fall through to the next candidate.
    try (FileInputStream fis = new FileInputStream(fname)) {
      LogManager.getLogManager().readConfiguration(fis);
      log_.info("Initialized logging from {}", fname);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Returns subject, message body and absolute file path, or null when the folder can't be made,
   * the path leaves it, the text has fewer than two tokens, or an exception occurs.
   */
  public static String[] storeLogFile(byte[] data, String username, Logger log_) {
    FileWriter writer = null;

    try {
      if (!validLogFolder()) {
        return null;
      }

      String logFilePath = getLogFilePath(username);

      String info = CommonUtil.decompress(data);

      File logFile = new File(logFilePath);
      // Checked before writing: a username containing segments such as ../ would otherwise place
      // the file outside the log folder.
      if (!isInsideLogFolder(logFile)) {
        log_.error("Log file path for user [" + username + "] is outside of {}", LOG_FILE_DIR);
        return null;
      }

      StringBuilder subject = new StringBuilder();
      // StringTokenizer drops empty tokens; the layout read below is
      // action#ignored#puller#ignored#label#log for pulled, otherwise action#ignored#label#log,
      // with label appended to the subject.
      StringTokenizer stringTokenizer = new StringTokenizer(info, LOG_DELIMITER);
      int tokens = stringTokenizer.countTokens();
      // Only two tokens are guaranteed; if a later nextToken runs out, the NoSuchElementException
      // reaches the generic catch and null is returned.
      if (tokens > 1) {
        String action = stringTokenizer.nextToken();
        subject.append(action);
        String restOfTheLogs;
        if (LOG_PULLED_COMMAND.equals(action)) {
          stringTokenizer.nextToken();
          StringBuilder message = new StringBuilder("Log pulled by ").append(stringTokenizer.nextToken()).append("\n\n\n");
          stringTokenizer.nextToken();
          subject.append(" ").append(stringTokenizer.nextToken());
          // The remaining tokens, rejoined with #, become both the file content and the source of
          // the exception excerpt.
          restOfTheLogs = getRestOfTheLog(stringTokenizer);
          message.append(exctractException(restOfTheLogs));
          action = message.toString();
          subject.append(" client log for ").append(username);
        } else {
          stringTokenizer.nextToken();
          subject.append(" ").append(stringTokenizer.nextToken());
          subject.append(" client log for ").append(username);
          restOfTheLogs = getRestOfTheLog(stringTokenizer);
          action = exctractException(restOfTheLogs);
        }
        writer = new FileWriter(logFile.getAbsoluteFile());
        writer.append(restOfTheLogs);
        log_.info("Saved log file for user [" + username + "] to [" + logFile.getPath() + "].");
        // Example: pulled#x#admin#y#label#text from user1 gives subject pulled label client log
        // for user1 and body Log pulled by admin, three newlines, then See attached log file.
        return new String[] { subject.toString(), action, logFile.getAbsolutePath() };
      } else {
        log_.error("Couldn't recoginze the log for sending!: LOG='{}'", info);
      }
    } catch (IOException e) {
      log_.error("Couldn't sendLog:", e);
      return null;
    } catch (Exception e) {
      log_.error("Got an unexpected exception, MUST investigate: ", e);
      return null;
    } finally {
      closeFileWriter(writer);
    }
    return null;
  }

  private static void closeFileWriter(FileWriter writer) {
    if (writer != null) {
      try {
        writer.flush();
        writer.close();
      } catch (IOException e) {
        log_.error("Were not able to close the Writer!");
      }
    }
  }

  /**
   * Rejoins the remaining tokens with #, e.g. a, b, c give a#b#c; none left gives the empty
   * string.
   */
  private static String getRestOfTheLog(StringTokenizer stringTokenizer) {
    StringBuilder sb = new StringBuilder();
    if (stringTokenizer.hasMoreElements()) {
      sb.append(stringTokenizer.nextElement());
    }
    while (stringTokenizer.hasMoreElements()) {
      sb.append(LOG_DELIMITER).append(stringTokenizer.nextElement());
    }
    return sb.toString();
  }

  /**
   * Returns the text up to the end marker, starting EXCEPTION_MAX_LENGTH characters after the
   * start of the begin marker; if either marker is missing, a fixed pointer to the attached file.
   */
  private static String exctractException(String log) {
    int beginException = log.indexOf(BEGIN_EXCEPION_TOKEN);
    if (beginException != -1) {
      int endException = log.indexOf(END_EXCEPTION_TOKEN, beginException);
      if (endException != -1) {
        return log.substring((beginException + EXCEPTION_MAX_LENGTH), endException);
      } else {
        return "See attached log file.";
      }
    } else {
      return "See attached log file.";
    }
  }

  /**
   * Creates the folder and its parents on first use; false only when it is missing and mkdirs
   * fails.
   */
  private static boolean validLogFolder() {
    File file = new File(LOG_FILE_DIR);
    if (!file.exists()) {
      boolean mkdir = file.mkdirs();
      if (!mkdir) {
        log_.error("Cannot make dirs {}", LOG_FILE_DIR);
        return false;
      }
    }
    return true;
  }

  private static boolean isInsideLogFolder(File file) throws IOException {
    // Canonical forms resolve .. and symbolic links, so real locations are compared; the folder
    // itself is rejected and only paths below it pass.
    File base = new File(LOG_FILE_DIR).getCanonicalFile();
    File target = file.getCanonicalFile();
    return !target.equals(base) && target.toPath().startsWith(base.toPath());
  }

  private static String getLogFilePath(String username) {
    // The name pattern is username_yyyyMMdd_HHmmss.log, so two uploads by one user in the same
    // second share a file name and the later overwrites.
    return LOG_FILE_DIR + username + "_" + DateHelper.dateToStr(new Date(), "yyyyMMdd_HHmmss") + ".log";
  }

  public static void saveProperties(byte[] data, Session session) {
    String username = session.getUsername();
    String propertyFilePath = FileUtil.getFilePath(username);
    // A null path from FileUtil means nothing is written.
    if (propertyFilePath == null) {
      return;
    }
    String properties = CommonUtil.decompress(data);
    File propertyFile = new File(propertyFilePath);
    FileWriter fw;
    try {
      // Creates the file when absent; if creation reports false the save is abandoned with a
      // warning.
      if (!propertyFile.exists() && !propertyFile.createNewFile()) {
        log_.warn("We were unable to create a new file for properties");
        return;
      }
      // Overwrites any existing content with the decompressed text.
      fw = new FileWriter(propertyFile.getAbsoluteFile());
      BufferedWriter bw = new BufferedWriter(fw);
      bw.write(properties);
      bw.close();
      log_.info("Saved properties file for user [" + username + "] to [" + propertyFile.getPath() + "].");
    } catch (IOException e) {
      log_.error("File write error", e);
    }

  }
}
