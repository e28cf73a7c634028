/*
 * Detects the host operating system once, at class load, from system properties and exposes the
 * result as static constants and a Platform enum.
 */
package com.zentavia.lang.ext;

public class PlatformInfo {

    public static Platform PLATFORM;

    public static final String OS = System.getProperty("os.name", "Unknown");

    static {
        // OS is declared above this block, so it is already set; the first of mac, win, linux
        // found in the lowercased name decides, and anything else gives Unknown.
        String os = OS.toLowerCase();
        if (os.contains("mac")) {
            PLATFORM = Platform.Mac;
        } else if (os.contains("win")) {
            PLATFORM = Platform.Win;
        } else if (os.contains("linux")) {
            PLATFORM = Platform.Linux;
        } else {
            PLATFORM = Platform.Unknown;
        }
    }

    public static final boolean OS_WIN_XP = OS.equals("Windows XP");

    /**
     * Defaults to true when the parallels property is unset; any value other than true, ignoring
     * case, gives false.
     */
    public static final boolean PARALLELS = Boolean.valueOf(System.getProperty("parallels", "true")).booleanValue();

    public static final boolean ARCH_AMD64 = System.getProperty("os.arch").equals("amd64");

    public enum Platform {
        Win, Mac, Linux, Unknown;

        public boolean isMac() {
            return (this == Mac);
        }

        public boolean isWin() {
            return (this == Win);
        }

        public boolean isLinux() {
            return (this == Linux);
        }
    }
}
