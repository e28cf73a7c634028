package com.zentavia.util;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for dealing with Strings
 */
public final class StringUtil {

    private final static String base64chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private static Logger log_ = LoggerFactory.getLogger(StringUtil.class);

    /**
     * Checks to see if string contains digits
     *
     * @param str string to check
     * @return true if string contains digits
     */
    public static boolean containsDigits(String str) {
        // Uses String.matches, so the pattern must cover the whole string; the leading and
        // trailing ".*" let a single digit anywhere count. A null argument throws
        // NullPointerException.
        return str.matches(".*\\d+.*");
    }

    /**
     * Checks to see if string contains alpha only
     *
     * @param str string to check
     * @return true if string contains alpha only
     */
    public static boolean alphaOnly(String str) {
        // The "^$" branch makes the empty string count as alpha only. Only ASCII letters match, so
        // accented letters return false.
        return str.matches("^$|[a-zA-Z]+");
    }

    /**
     * Checks to see if String s, after split by "," contains 'value'.  Tokens are compared
     * as they are, without stripping surrounding whitespace.
     *
     * @param s     String
     * @param value string to search in 's'
     * @return true if 's' contains 'value'
     */
    public static boolean containsWhole(String s, String value) {
        // String.split drops trailing empty tokens, so "a,b," yields ["a","b"] and an empty value
        // is found only where an empty token sits between commas or at the start.
        return (s != null && value != null) && StringUtil.arrayContains(s.split(","), value);
    }

    /**
     * Checks to see if array of String 's' contains a String 'value'
     *
     * @param s     Array of Strings
     * @param value string to search in 's'
     * @return true if 's' contains 'value'
     */
    public static boolean arrayContains(String[] s, String value) {
        return Arrays.asList(s).contains(value);
    }

    /**
     * Removes spaces from a String
     *
     * @param s String
     * @return Stripped string
     */
    public static String removeSpaces(String s) {
        return s.replace(" ", "");
    }


    /**
     * Splits string into multiple strings using a delimiter
     *
     * @param string String to split
     * @param delim  Delimiter
     * @param max    Maximum number of tokens
     * @return String array with tokenized Strings.
     */
    public static String[] split(String string, String delim, int max) {
        // Any runtime failure is logged and turned into a null result, the same as null input.
        try {

            if (string == null || delim == null) {
                return null;
            }
            // With max of 1 or an empty delimiter the whole string is the only token; max of 0 or
            // less means no limit.
            if (max == 1 || delim.length() == 0) {
                return new String[]{string};
            }
            int cPointer = 0;
            int strLen = string.length();
            int delimLen = delim.length();
            ArrayList<String> string_list = new ArrayList<String>();
            // Using "<=" lets a delimiter at the very end produce a trailing empty token:
            // split("a,", ",", 0) gives ["a", ""].
            while (cPointer <= strLen) {
                int new_delim = string.indexOf(delim, cPointer);
                //didn't find the delim, so take the rest of the string
                if (new_delim < 0) {
                    new_delim = strLen;
                }
                // An empty delimiter is handled above, so cPointer always moves forward here.
                string_list.add(string.substring(cPointer, new_delim));
                cPointer = new_delim + delimLen;
                // Once max - 1 tokens are collected, the remainder goes in unsplit as the last
                // token: split("a,b,c", ",", 2) gives ["a", "b,c"].
                if (max > 0 && string_list.size() == max - 1 && cPointer <= strLen) {
                    string_list.add(string.substring(cPointer, strLen));
                    break;
                }
            }
            String[] slist = new String[string_list.size()];
            string_list.toArray(slist);
            return slist;
        } catch (Exception e) {
            log_.error(e.getClass().getName() + ":" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Checks to see if String 's' exists in an array of Strings
     *
     * @param s       String
     * @param strings array of strings
     * @return true is String 's' exists in the array 'strings'
     */
    public static boolean existsIn(String s, String[] strings) {
        // Elements are compared with string.equals(s), so a null element throws
        // NullPointerException, while a null s simply never matches.
        for (String string : strings) {
            if (string.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike containsWhole, each token is trimmed: " a , b" gives ["a", "b"]. Trailing empty
     * tokens are dropped by String.split.
     */
    public static List<String> split(String list) {
        List<String> strings = new ArrayList<String>();
        for (String string : list.split(",")) {
            strings.add(string.trim());
        }
        return strings;
    }


    /**
     * Joins a list of strings into a comma delimited string
     *
     * @param strings list of String
     * @return comma delimited string
     */
    public static String join(List<String> strings) {
        return join(strings.toArray(new String[]{}));
    }


    /**
     * Joins an array of strings into a string, delimited with commas
     *
     * @param strings array of Strings
     * @return String, delimited with commas
     */
    public static String join(String[] strings) {
        return join(strings, ",");
    }


    /**
     * Joins a list of Strings into a single string using a specified delimiter.
     * Conveniently uses a StringBuilder.
     *
     * @param strings   list of strings
     * @param delimiter String
     * @return list of strings joined together delimited by 'delimiter'.
     */
    public static String join(String[] strings, String delimiter) {
        return join(strings, delimiter, null);
    }

    /**
     * Joins a list of Strings into a single string using a specified delimiter.
     * Conveniently uses a StringBuilder. You can optionally surround each entry
     * with 'surroundWith' value.
     *
     * @param strings       list of strings
     * @param delimiter     String
     * @param surroundByStr Decorate each entry on both sides by this string
     * @return list of strings joined together delimited by 'delimiter'.
     */
    public static String join(String[] strings, String delimiter, String surroundByStr) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // A null element is appended as "null". An empty array gives "".
        for (String s : strings) {
            if (!first) {
                sb.append(delimiter);
            }
            if (surroundByStr == null) {
                sb.append(s);
            } else {
                sb.append(surroundByStr).append(s).append(surroundByStr);
            }
            first = false;
        }
        return sb.toString();
    }

    /**
     * Creates and initializes a 2D array of String
     *
     * @param rows number of rows
     * @param cols number of columns
     * @return 2D array of Strings with initialized values.
     */
    public static String[][] createStringArray(int rows, int cols) {
        String[][] values;

        values = new String[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                values[row][col] = "";
            }
        }
        return values;
    }

    /**
     * Writes content to a file
     *
     * @param response Content to be written to file
     * @param path     path of the file
     * @return true if write to file was successful, false otherwise.
     */
    public static boolean writeToFile(String response, String path) {
        boolean isSuccess = true;

        FileWriter fw = null;
        try {
            // FileWriter truncates an existing file and uses the platform default charset.
            fw = new FileWriter(path);
            fw.write(response);
            fw.close();
        } catch (IOException ie) {
            log_.warn("IO problem: " + ie.getMessage());
            isSuccess = false;
        }
        // On success fw was already closed above, so this is a second close; on failure it
        // releases the writer that was opened before the write failed.
        if (fw != null) {
            try {
                fw.close();
            } catch (IOException e) {
                log_.warn("Couldn't close file: {}", e);
            }
        }
        return isSuccess;
    }

    /**
     * Replaces tokens in a StringBuilder with the given String value
     *
     * @param message in which to search and replace tokens
     * @param token   which, when found within {token} in the message, is replaced
     * @param value   to replace {token} with
     */
    public static void replace(StringBuilder message, String token, String value) {
        //messages with null values are automatically dropped
        if (value == null) {
            return;
        }

        // Only the first "{token}" occurrence is replaced; later occurrences stay in the message.
        token = "{" + token + "}";
        int start = message.indexOf(token);

        if (start < 0) {
            return;
        }
        int end = start + token.length();
        message.replace(start, end, value);
    }

    public static void main(String[] args) {
        String s = "Man is distinguished, not only by his reason, but by this singular passion from other animals, " +
                "which is a lust of the mind, that by a perseverance of delight in the continued and " +
                "indefatigable generation of knowledge, exceeds the short vehemence of any carnal pleasure.\n";
        System.out.println("dump =\n" + StringUtil.dump(s.getBytes()));
    }

    public static String base64Encode(byte[] src) {
        StringBuilder out = new StringBuilder();
        int iLen = src.length;

        // Bytes needed to reach a multiple of 3, for example 4 bytes gives 2 and 6 bytes gives 0.
        int onPadding = (3 - iLen % 3) % 3; // bytes of 0 of padding at the end of output
        int newLen = iLen + onPadding;
        byte[] b3 = new byte[newLen];

        System.arraycopy(src, 0, b3, 0, iLen);
        // The fill covers only the tail past the original length; the new array is already
        // zero-filled anyway.
        for (int inPadding = src.length; inPadding < newLen; inPadding++) {
            b3[inPadding] = 0;
        }

        int blocks = 0;
        for (int i = 0; i < newLen; i += 3) {
            // get the 3 bytes in to an int
            int j = (b3[i] << 16) & 0x00FF0000;
            j += (b3[i + 1] << 8) & 0x0000FF00;
            j += b3[i + 2] & 0x000000FF;
            // Split in to 4 sixbit values
            int k = (j >> 18) & 0x3F;
            out.append(base64chars.charAt(k));
            k = (j >> 12) & 0x3F;
            out.append(base64chars.charAt(k));
            k = (j >> 6) & 0x3f;
            out.append(base64chars.charAt(k));
            k = j & 0x3F;
            out.append(base64chars.charAt(k));
            blocks += 4;
            // line wrap with CR/LF (i.e. 76 chars)
            if (blocks % 76 == 0) {
                out.append("\r\n");
            }
        }

        // Adjust length if padding is needed, keeping a trailing line break at the end.
        int end = out.length() - (blocks > 0 && blocks % 76 == 0 ? 2 : 0);
        out.delete(end - onPadding, end);

        for (int i = 0; i < onPadding; i++) {
            out.insert(end - onPadding, '=');
        }
        return out.toString();
    }

    public static byte[] base64Decode(String in) {
        in = in.replace("\r", "").replace("\n", "");
        int padding = 0;
        if (in.endsWith("=")) {
            padding++;
        }
        if (in.endsWith("==")) {
            padding++;
        }

        // Output size is 3 bytes per 4 chars, less padding. For example "TWE=" gives (4+3)/4*3-1 =
        // 2. CR/LF is removed first, so wrapped input does not add to the size.
        int len = (in.length() + 3) / 4 * 3 - padding;
        byte[] out = new byte[len];

        int index;
        int outIndex = 0;
        try {
            for (int j = 0; j < in.length(); j++) {
                // A character outside the alphabet, including '=', stops decoding and
                // returns the buffer filled so far.
                int val = base64chars.indexOf(in.charAt(j));
                // stop at the first character outside the alphabet (e.g. padding)
                if (val == -1) {
                    return out;
                }
                // Each 6-bit value is split across the current and next output byte according to
                // its position in the 4-char group.
                switch (j % 4) {
                    case 0:
                        out[outIndex] = (byte) (val << 2);
                        break;
                    case 1:
                        index = outIndex++;
                        // A trailing partial group writes into out[outIndex] when outIndex equals
                        // len; the resulting ArrayIndexOutOfBoundsException is logged and the
                        // filled buffer returned.
                        out[index] |= (byte) ((val >> 4) & 0x03);
                        out[outIndex] = (byte) ((val << 4));
                        break;
                    case 2:
                        index = outIndex++;
                        out[index] |= (byte) ((val >> 2) & 0x0F);
                        out[outIndex] = (byte) ((val << 6));
                        break;
                    case 3:
                        out[outIndex++] |= (byte) (val & 0x3f);
                        break;
                    default:
                        break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            log_.error("Problem", e);
        }
        return out;
    }

    public static String removeNewLine(String s) {
        StringBuilder buffer = new StringBuilder();
        for (int x = 0; x < s.length(); x++) {
            char ch = s.charAt(x);
            // Tab, form feed, LF and CR are all removed, and each removal is logged at info level.
            if (ch == (char) 0x9) { // '\t'
                log_.info("tab");
            } else if (ch == (char) 0xc) { // '\f'
                log_.info("form feed");
            } else if (ch == (char) 0xa) { // '\n'
                log_.info("new line");
            } else if (ch == ((char) 0xd)) { // '\r'
                log_.info("carriage return");
            } else {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }


    public static String addDateToFilename(String filename, String extension) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        // The first match of extension is cut off along with everything after it, so "a.txt.bak"
        // with ".txt" gives "a" + date + ".txt".
        int pos = filename.indexOf(extension);
        if (pos < 0) {
            return filename + date + extension;
        } else {
            return filename.substring(0, pos) + date + extension;
        }
    }

    public static String dump(byte[] src) {
        StringBuilder out = new StringBuilder();
        out.append("+------------+-------------------------------------------------+------------------+\n");
        // Each row shows 16 bytes: a decimal offset, then hex, then printable ASCII 0x20 to 0x7E,
        // with '.' for other bytes and blank padding on the last row.
        for (int start = 0; start < src.length; start += 16) {
            out.append("| ").append(String.format("%10d", start)).append(" |");
            for (int i = 0; i < 16; i++) {
                if (start + i >= src.length) {
                    out.append("   ");
                } else {
                    out.append(" ").append(String.format("%02x", src[start + i]));
                }
            }
            out.append(" | ");
            for (int i = 0; i < 16; i++) {
                if (start + i >= src.length) {
                    out.append(" ");
                } else if (src[start + i] >= ((byte) 0x20) && src[start + i] <= ((byte) 0x7e)) {
                    out.append(String.format("%c", src[start + i]));
                } else {
                    out.append(".");
                }
            }
            out.append(" |\n");
        }
        out.append("+------------+-------------------------------------------------+------------------+\n");
        return out.toString();
    }


}
