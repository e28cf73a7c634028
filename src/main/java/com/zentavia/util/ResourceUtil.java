/*
 * Loads a text resource found relative to the given class into a StringBuilder, one line after
 * another.
 */
package com.zentavia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceUtil {
    private static Logger log_ = LoggerFactory.getLogger(ResourceUtil.class);

    public static StringBuilder readTemplate(final String templateName, final Class clazz) {
        InputStreamReader isr = new InputStreamReader(clazz.getResourceAsStream(templateName));
        BufferedReader reader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so all lines are
                // joined without separators.
                sb.append(line);
            }

        } catch (Exception e) {
            log_.error("Problem reading html file", e);
            // On a read error the message is appended after whatever was read so far, and the
            // partial content is still returned.
            sb.append("Problem reading html file");
        } finally {
            try {
                isr.close();
            } catch (Exception e) {
                log_.warn("Couldn't close isr: {}", e);
            }

            try {
                reader.close();
            } catch (IOException e) {
                log_.warn("Couldn't close reader: {}", e);
            }
        }

        return sb;
    }
}
