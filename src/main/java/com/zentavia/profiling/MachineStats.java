/*
 * Builds a snapshot of host and JVM figures as a MACHINE_INFO business object. readData creates a
 * fresh instance, which starts reset through clear. When GATHER_OS_INFO is set, it fills CPU, RAM,
 * CPU time, cores and screens from the platform OS MXBean, and on every call it fills the Java
 * version, OS name, architecture and heap figures. toString and toCsv render the fields, using the
 * NA and INIT sentinels to choose what to print, and copy hands out a snapshot while resetting the
 * source.
 */
package com.zentavia.profiling;

import com.zentavia.comm.domain.BusinessObject;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.IntegerHelper;

import java.awt.GraphicsEnvironment;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MachineStats extends BusinessObject {

    private static Logger logger_ = LoggerFactory.getLogger(MachineStats.class);

    /**
     * Global switch that readData checks twice: it gates the OS metric block and the info log of
     * the result. When false, the OS-level fields keep INIT and toString leaves them out.
     */
    public static boolean GATHER_OS_INFO = false;

    /**
     * Names of public getters on the OS MXBean implementation; readData compares each reflected
     * method name with these, so a name no method carries leaves its field at INIT.
     */
    private static final String APPLICATION_CPU_USAGE = "getProcessCpuLoad";
    private static final String OS_CPU_USAGE = "getSystemCpuLoad";
    private static final String RAM = "getTotalPhysicalMemorySize";
    private static final String RAM_USAGE = "getFreePhysicalMemorySize";
    private static final String CPU_TIME = "getProcessCpuTime";

    /**
     * Sentinels kept in the numeric fields: NA marks a value that is not available (a failed OS
     * read, or heap fields before readData fills them) and INIT marks one never gathered; toString
     * prints NA as N/A and omits INIT.
     */
    private static final int NA = -1;
    private static final int INIT = -2;

    private int applicationCPUUsage_;
    private int OSCPUUsage_;
    private long ramSize_;
    private long ramUsage_;
    private long cpuTime_;
    private int cores_;
    private int screens_;

    private String java_;
    private String os_;
    private String architecture_;

    private long maxMemory_;
    private long allocatedMemory_;
    private long usedMemory_;

    public MachineStats() {
        super(Name.MACHINE_INFO);

        clear();
    }

    /*
     * SETTERS and GETTERS
     */

    public int getApplicationCPUUsage() {
        return applicationCPUUsage_;
    }

    public void setApplicationCPUUsage(int applicationCPUUsage) {
        applicationCPUUsage_ = applicationCPUUsage;
    }

    public int getOSCPUUsage() {
        return OSCPUUsage_;
    }

    public void setOSCPUUsage(int OSCPUUsage) {
        OSCPUUsage_ = OSCPUUsage;
    }

    public long getRamSize() {
        return ramSize_;
    }

    public void setRamSize(long ramSize) {
        ramSize_ = ramSize;
    }

    public long getRamUsage() {
        return ramUsage_;
    }

    public void setRamUsage(long ramUsage) {
        ramUsage_ = ramUsage;
    }

    public long getUsedMemory() {
        return usedMemory_;
    }

    public void setUsedMemory(long usedMemory) {
        usedMemory_ = usedMemory;
    }

    public long getAllocatedMemory() {
        return allocatedMemory_;
    }

    public void setAllocatedMemory(long allocatedMemory) {
        allocatedMemory_ = allocatedMemory;
    }

    public long getMaxMemory() {
        return maxMemory_;
    }

    public void setMaxMemory(long maxMemory) {
        maxMemory_ = maxMemory;
    }

    public long getCpuTime() {
        return cpuTime_;
    }

    public void setCpuTime(long cpuTime) {
        cpuTime_ = cpuTime;
    }

    public int getCores() {
        return cores_;
    }

    public void setCores(int cores) {
        cores_ = cores;
    }

    public int getScreens() {
        return screens_;
    }

    public void setScreens(int screens) {
        screens_ = screens;
    }

    public String getJava() {
        return java_;
    }

    public void setJava(String java) {
        java_ = java;
    }

    public String getOs() {
        return os_;
    }

    public void setOs(String os) {
        os_ = os;
    }

    public String getArchitecture() {
        return architecture_;
    }

    public void setArchitecture(String architecture) {
        architecture_ = architecture;
    }

    /**
     * Returns a new instance on each call. Any exception in the OS block drops to the catch, which
     * overwrites every OS field with NA; the Java, OS and architecture strings nulled there are
     * set again right after the block.
     */
    public static MachineStats readData() {
        MachineStats message = new MachineStats();

        if (GATHER_OS_INFO) {
            try {
                // --- Operating System Metrics ------------------------------------

                long freeRam = INIT;
                OperatingSystemMXBean operatingSystemMXBean = ManagementFactory
                        .getOperatingSystemMXBean();
                // Every public method declared on the bean's runtime class is invoked with no
                // arguments, and a non-null result is matched by name; if a public method takes
                // arguments, invoke throws and the whole block ends in the catch.
                for (Method method : operatingSystemMXBean.getClass().getDeclaredMethods()) {
                    method.setAccessible(true);
                    if (Modifier.isPublic(method.getModifiers())) {
                        Object value;
                        value = method.invoke(operatingSystemMXBean);
                        if (value != null) {
                            if (method.getName().equals(APPLICATION_CPU_USAGE)) {
                                // The load fraction goes to DoubleHelper.round with 2, is scaled
                                // by 100 and is truncated by the int cast, so a rounded 0.46 is
                                // stored as 46. A negative load, which the bean returns when the
                                // figure is unavailable, is stored as 0.
                                message.setApplicationCPUUsage(
                                        (int) (DoubleHelper.round(new BigDecimal(String.valueOf(value)), 2) * 100));
                                if (message.getApplicationCPUUsage() < 0) {
                                    message.setApplicationCPUUsage(0);
                                }
                            }
                            if (method.getName().equals(OS_CPU_USAGE)) {
                                message.setOSCPUUsage(
                                        (int) (DoubleHelper.round(new BigDecimal(String.valueOf(value)), 2) * 100));
                                if (message.getOSCPUUsage() < 0) {
                                    message.setOSCPUUsage(0);
                                }

                                // Total CPU usage is never reported below the
                                // application's own usage

                                if (message.getApplicationCPUUsage() > message.getOSCPUUsage()) {
                                    message.setOSCPUUsage(message.getApplicationCPUUsage());
                                }
                            }
                            if (method.getName().equals(RAM)) {
                                // Results arrive boxed, so they are turned to text and parsed;
                                // text that is not a whole number throws NumberFormatException
                                // into the catch.
                                message.setRamSize(Long.valueOf(String.valueOf(value)));
                            }
                            if (method.getName().equals(RAM_USAGE)) {
                                // Free RAM is kept locally, with INIT meaning not seen, because
                                // the used amount can only be derived after the loop, once both
                                // total and free are known.
                                freeRam = Long.valueOf(String.valueOf(value));
                            }
                            if (method.getName().equals(CPU_TIME)) {
                                message.setCpuTime(Long.valueOf(String.valueOf(value)));
                            }
                        }
                    }
                }

                // Used RAM is total minus free, and only when free was read and the total is not a
                // sentinel, since INIT (-2) fails the >= 0 test. For example, 16,000,000,000 total
                // and 6,000,000,000 free give 10,000,000,000.
                if (freeRam != INIT && message.getRamSize() >= 0) {
                    message.setRamUsage(message.getRamSize() - freeRam);
                }

                // Querying screen devices on a headless JVM throws HeadlessException, so there
                // screens stay INIT and toString omits them.
                if (!GraphicsEnvironment.isHeadless()) {
                    // --- Monitors ----------------------------------------------------

                    message.setScreens(GraphicsEnvironment.getLocalGraphicsEnvironment()
                            .getScreenDevices().length);
                }

                // --- Cores -------------------------------------------------------

                message.setCores(Runtime.getRuntime().availableProcessors());
            } catch (Exception e) {
                logger_.warn("Failed to read OS data");
                message.setApplicationCPUUsage(NA);
                message.setOSCPUUsage(NA);
                message.setRamSize(NA);
                message.setRamUsage(NA);
                message.setCpuTime(NA);
                message.setCores(NA);
                message.setScreens(NA);
                message.setJava(null);
                message.setOs(null);
                message.setArchitecture(null);
            }
        }

        // --- Java ------------------------------------------------------

        message.setJava(System.getProperty("java.version"));

        // --- OS --------------------------------------------------------

        message.setOs(System.getProperty("os.name"));

        // --- Architecture ------------------------------------------------

        message.setArchitecture(System.getProperty("os.arch"));

        // --- Memory ------------------------------------------------------

        message.setMaxMemory(Runtime.getRuntime().maxMemory());
        message.setAllocatedMemory(Runtime.getRuntime().totalMemory());
        // Used heap is allocated (totalMemory) minus freeMemory, so 512 MB allocated with 200 MB
        // free gives 312 MB; maxMemory is the ceiling the heap may grow to.
        message.setUsedMemory(message.getAllocatedMemory() - Runtime.getRuntime().freeMemory());

        if (GATHER_OS_INFO) {
            logger_.info(message.toString());
        }

        return message;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by concatenation: INIT fields are skipped, NA prints N/A, byte
        // counts use the grouping pattern and strings are quoted. The heap fields need no INIT
        // check because clear sets them to NA. Only ARCHITECTURE has no trailing comma, so when it
        // is null the text ends with ", }".
        String json = "{";

        if (getApplicationCPUUsage() != INIT) {
            json += "APPLICATION_CPU_USAGE" + ": "
                    + (getApplicationCPUUsage() == NA ? "N/A" : getApplicationCPUUsage()) + ", ";
        }
        if (getOSCPUUsage() != INIT) {
            json += "TOTAL_CPU_USAGE"
                    + ": " + (getOSCPUUsage() == NA ? "N/A" : getOSCPUUsage()) + ", ";
        }
        if (getRamSize() != INIT) {
            json += "RAM_SIZE" + ": "
                    + (getRamSize() == NA ? "N/A" : IntegerHelper.intToString(getRamSize(), "###,###,###"))
                    + ", ";
        }
        if (getRamUsage() != INIT) {
            json += "RAM_USED" + ": "
                    + (getRamUsage() == NA ? "N/A" : IntegerHelper.intToString(getRamUsage(), "###,###,###"))
                    + ", ";
        }
        if (getCpuTime() != INIT) {
            json += "CPU_TIME" + ": "
                    + (getCpuTime() == NA ? "N/A" : IntegerHelper.intToString(getCpuTime(), "###,###,###"))
                    + ", ";
        }

        json += "USED_MEMORY" + ": "
                + (getUsedMemory() == NA ? "N/A" : IntegerHelper.intToString(getUsedMemory(), "###,###,###"))
                + ", ";
        json += "ALLOCATED_MEMORY" + ": "
                + (getAllocatedMemory() == NA ? "N/A"
                        : IntegerHelper.intToString(getAllocatedMemory(), "###,###,###"))
                + ", ";
        json += "MAX_MEMORY" + ": "
                + (getMaxMemory() == NA ? "N/A"
                        : IntegerHelper.intToString(getMaxMemory(), "###,###,###"))
                + ", ";

        if (getCores() != INIT) {
            json += "CORES" + ": " + (getCores() == NA ? "N/A" : getCores()) + ", ";
        }
        if (getScreens() != INIT) {
            json += "SCREENS" + ": " + (getScreens() == NA ? "N/A" : getScreens()) + ", ";
        }
        if (getJava() != null) {
            json += "JAVA" + ": \"" + getJava() + "\", ";
        }
        if (getOs() != null) {
            json += "OS" + ": \"" + getOs() + "\", ";
        }
        if (getArchitecture() != null) {
            json += "ARCHITECTURE" + ": \"" + getArchitecture() + "\"";
        }

        json += "}";

        return json;
    }

    /**
     * Writes thirteen cells, each followed by a comma, the last one included. For the five OS
     * figures, NA gives N/A and INIT gives an empty cell. Cores and screens print raw, so -1 or -2
     * can appear, and null strings print as null.
     */
    public String toCsv() {
        String csv = "";

        if (getUsedMemory() == NA) {
            csv += "N/A" + ",";
        } else {
            csv += getUsedMemory() + ",";
        }
        if (getAllocatedMemory() == NA) {
            csv += "N/A" + ",";
        } else {
            csv += getAllocatedMemory() + ",";
        }
        if (getMaxMemory() == NA) {
            csv += "N/A" + ",";
        } else {
            csv += getMaxMemory() + ",";
        }
        if (getApplicationCPUUsage() == NA) {
            csv += "N/A" + ",";
        } else if (getApplicationCPUUsage() == INIT) {
            csv = csv + ",";
        } else {
            csv += getApplicationCPUUsage() + ",";
        }

        if (getOSCPUUsage() == NA) {
            csv += "N/A" + ",";
        } else if (getOSCPUUsage() == INIT) {
            csv = csv + ",";
        } else {
            csv += getOSCPUUsage() + ",";
        }
        if (getCpuTime() == NA) {
            csv += "N/A" + ",";
        } else if (getCpuTime() == INIT) {
            csv = csv + ",";
        } else {
            csv += getCpuTime() + ",";
        }
        if (getRamSize() == NA) {
            csv += "N/A" + ",";
        } else if (getRamSize() == INIT) {
            csv = csv + ",";
        } else {
            csv += getRamSize() + ",";
        }
        if (getRamUsage() == NA) {
            csv += "N/A" + ",";
        } else if (getRamUsage() == INIT) {
            csv = csv + ",";
        } else {
            csv += getRamUsage() + ",";
        }

        csv += getCores() + ",";
        csv += getScreens() + ",";

        csv += getJava() + ",";
        csv += getOs() + ",";
        csv += getArchitecture() + ",";

        return csv;
    }

    /**
     * Copies field by field, then clears this instance, so a second call right after returns only
     * INIT and NA values.
     */
    public MachineStats copy() {
        MachineStats copy = new MachineStats();

        copy.setApplicationCPUUsage(getApplicationCPUUsage());
        copy.setOSCPUUsage(getOSCPUUsage());
        copy.setRamSize(getRamSize());
        copy.setRamUsage(getRamUsage());
        copy.setCpuTime(getCpuTime());

        copy.setUsedMemory(getUsedMemory());
        copy.setAllocatedMemory(getAllocatedMemory());
        copy.setMaxMemory(getMaxMemory());

        copy.setCores(getCores());
        copy.setScreens(getScreens());

        copy.setJava(getJava());
        copy.setOs(getOs());
        copy.setArchitecture(getArchitecture());

        clear();

        return copy;
    }

    /**
     * Sets the OS fields to INIT, the three heap fields to NA and the strings to null. A new
     * instance therefore shows only the three N/A heap entries in toString.
     */
    private void clear() {
        setApplicationCPUUsage(INIT);
        setOSCPUUsage(INIT);
        setRamSize(INIT);
        setRamUsage(INIT);
        setCpuTime(INIT);
        setUsedMemory(NA);
        setAllocatedMemory(NA);
        setMaxMemory(NA);
        setCores(INIT);
        setScreens(INIT);
        setJava(null);
        setOs(null);
        setArchitecture(null);
    }
}
