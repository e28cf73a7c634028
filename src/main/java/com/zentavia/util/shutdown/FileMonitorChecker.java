/*
 * Polls the monitor file and, once it holds any bytes, stops further polling, reads its first line
 * as the command and hands it to the mechanism's shutdown. File.length() is 0 for a missing file,
 * so each scheduled run does nothing until content appears.
 */
package com.zentavia.util.shutdown;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

final class FileMonitorChecker implements Runnable {
    private String filePath_;
    private ShutdownMechanism mechanism_;

    FileMonitorChecker(String filePath, ShutdownMechanism mechanism) {
        filePath_ = filePath;
        mechanism_ = mechanism;
    }

    @Override
    public void run() {
        File file = new File(filePath_);
        if (file.length() > 0) {
            // Shutting the executor down first blocks later periodic runs from repeating the
            // shutdown while this one proceeds.
            mechanism_.stopWatching();
            try {
                FileReader fReader = new FileReader(file);
                try {
                    BufferedReader reader = new BufferedReader(fReader);
                    // A file whose first line is empty yields an empty command.
                    String command = reader.readLine();
                    reader.close();
                    // Deletion waits until the JVM exits.
                    file.deleteOnExit();

                    mechanism_.shutdown(command);
                }catch (IOException e) {
                    mechanism_.logError("Somehow we were not able to read the command from monitor file.", e);
                }finally {
                    try {
                        fReader.close();
                    } catch (IOException e) {
                        mechanism_.logError("Somehow we were not able to close from monitor file.", e);
                    }
                }
            } catch (IOException e) {
                mechanism_.logError("Somehow we were not able to read the monitor file.", e);
            }
        }
    }
}
