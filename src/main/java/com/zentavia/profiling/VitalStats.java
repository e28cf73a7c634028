/*
 * Keeps running timing statistics for one category of processed work. Each process call folds one
 * measured duration into a count, a maximum and a truncated integer average. Durations over
 * DELAY_THRESHOLD also update a separate lag average and lag count, and take a fresh MachineStats
 * reading. copy hands the accumulated figures to a new instance and resets this one's counters, so
 * successive copies give per-period figures. toString and toCsv render the current state, and the
 * CSV leaves the lag and machine columns empty when no lag was recorded.
 */
package com.zentavia.profiling;

import com.zentavia.comm.CommConstants;
import com.zentavia.comm.domain.BusinessObject;
import com.zentavia.util.DateHelper;

import java.util.Date;

public class VitalStats extends BusinessObject {

    // in ms
    static final long DELAY_THRESHOLD = 500;

    private String username_;
    private VitalsType type_;

    private CommConstants.Domain domain_;

    private long max_ = 0;

    /**
     * Starts at 1, but with count_ at 0 the first process call computes total 0, so the first
     * average equals the first duration whatever this value is.
     */
    private long average_ = 1;

    private long count_ = 0;
    private long lagAverage_ = 0;
    private int lagCount_ = 0;

    private Date timestamp_ = new Date();
    private Date lastLagTimestamp_ = new Date();

    /**
     * Replaced only when a lagging duration is processed, so it describes the machine at the most
     * recent lag.
     */
    private MachineStats machineStats_;

    public VitalStats() {
        super (Name.VITAL_STATS);
        machineStats_ = new MachineStats();
    }

    public void process(Processing info) {

        // make sure the duration is not shown as 0
        long duration = info.getDuration();
        if (duration < 1) {
            duration = 1;
        }

        if (duration > max_) {
            max_ = duration;
        }

        // The running total is rebuilt from the truncated average, so remainders are lost:
        // durations 10, 20 and 16 give averages 10, then (10+20)/2 = 15, then (30+16)/3 = 15.
        long total = average_ * count_;
        count_ += 1;
        average_ = (total + duration) / count_;

        timestamp_ = new Date();

        if (duration > DELAY_THRESHOLD) {

            machineStats_ = MachineStats.readData();
            total = lagAverage_ * lagCount_;

            lagCount_ += 1;
            lagAverage_ = (total + duration) / lagCount_;

            // The lag time reuses the Date object just stored in timestamp_, so both report the
            // same moment.
            lastLagTimestamp_ = timestamp_;
        }
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username_;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        username_ = username;
    }

    /**
     * @return the type
     */
    public VitalsType getType() {
        return type_;
    }

    /**
     * @param type the type to set
     */
    public void setType(VitalsType type) {
        type_ = type;
    }

    /**
     * @return the domain
     */
    public CommConstants.Domain getDomain() {
        return domain_;
    }

    /**
     * @param domain the domain to set
     */
    public void setDomain(CommConstants.Domain domain) {
        domain_ = domain;
    }

    /**
     * @return the max
     */
    public long getMax() {
        return max_;
    }

    /**
     * @param max the max to set
     */
    public void setMax(long max) {
        max_ = max;
    }

    /**
     * @return the average
     */
    public long getAverage() {
        return average_;
    }

    /**
     * @param average the average to set
     */
    public void setAverage(long average) {
        average_ = average;
    }

    /**
     * @return the lagCount
     */
    public int getLagCount() {
        return lagCount_;
    }

    /**
     * @param lagCount the lagCount to set
     */
    public void setLagCount(int lagCount) {
        lagCount_ = lagCount;
    }

    /**
     * @return the count
     */
    public long getCount() {
        return count_;
    }

    /**
     * @param count the count to set
     */
    public void setCount(long count) {
        count_ = count;
    }

    /**
     * @return the timestamp
     */
    public Date getTimestamp() {
        return timestamp_;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(Date timestamp) {
        timestamp_ = timestamp;
    }

    /**
     * @return the lagAverage
     */
    public long getLagAverage() {
        return lagAverage_;
    }

    /**
     * @param lagAverage the lagAverage to set
     */
    public void setLagAverage(long lagAverage) {
        lagAverage_ = lagAverage;
    }

    /**
     * @return the machineStats
     */
    public MachineStats getMachineStats() {
        return machineStats_;
    }

    /**
     * @param machineStats the machineStats to set
     */
    public void setMachineStats(MachineStats machineStats) {
        machineStats_ = machineStats;
    }

    /**
     * @return the lastLagTimestamp
     */
    public Date getLastLagTimestamp() {
        return lastLagTimestamp_;
    }

    /**
     * @param lastLagTimestamp the lastLagTimestamp to set
     */
    public void setLastLagTimestamp(Date lastLagTimestamp) {
        lastLagTimestamp_ = lastLagTimestamp;
    }

    @Override
    public String toString() {
        String text = "{";
        text += "username: \"" + getUsername() + "\", ";
        text += "type: \"" + getType() + "\", ";
        text += "domain: \"" + getDomain() + "\", ";
        text += "timestamp: \"" + DateHelper.dateToStr(getTimestamp(), "HH:mm:ss") + "\", ";
        text += "max: " + getMax() + ", ";
        text += "average: " + getAverage() + ", ";
        text += "lagAverage: " + getLagAverage() + ", ";
        text += "lagCount: " + getLagCount() + ", ";

        text += "lastLagTime: \"" + DateHelper.dateToStr(getLastLagTimestamp(), "HH:mm:ss") + "\", ";

        text += "machineStats: " + getMachineStats() + "}";

        return text;
    }

    public String toCsv() {
        String csv = "";
        csv += getUsername() + ",";
        csv += getType() + ",";
        csv += getDomain() + ",";
        csv += DateHelper.dateToStr(getTimestamp(), "yyyy-MM-dd HH:mm:ss") + ",";

        csv += getAverage() + ",";
        csv += getMax() + ",";

        // Every lag column, including the machine statistics, depends only on lagCount; with no
        // lag, empty fields keep the later columns in the same positions.
        if (getLagCount() == 0) {
            csv += ",";
        } else {
            csv += getLagAverage() + ",";
        }

        if (getLagCount() == 0) {
            csv += ",";
        } else {
            csv += getLagCount() + ",";
        }

        if (getLagCount() == 0) {
            csv += ",";
        } else {
            csv += DateHelper.dateToStr(getLastLagTimestamp(), "yyyy-MM-dd HH:mm:ss") + ",";
        }

        if (getLagCount() == 0) {
            // Seven commas take the place of the MachineStats.toCsv output when no lag has been
            // seen.
            csv += ",,,,,,,";
        } else {
            csv += getMachineStats().toCsv();
        }

        return csv;
    }

    /**
     * Returns a snapshot, then resets username to "", average to 1 and count, max, lag average and
     * lag count to 0 on this instance. Type, domain, both timestamps and machineStats are kept.
     * VitalsInfo.copy holds this object's lock around the call, so no process call falls between
     * the snapshot and the reset.
     */
    public VitalStats copy() {
        VitalStats stats = new VitalStats();
        stats.setUsername(getUsername());
        stats.setType(getType());
        stats.setDomain(getDomain());
        stats.setMax(getMax());
        stats.setAverage(getAverage());
        stats.setCount(getCount());
        stats.setLagAverage(getLagAverage());
        stats.setLagCount(getLagCount());
        stats.setLastLagTimestamp(getLastLagTimestamp());
        stats.setTimestamp(getTimestamp());
        // The snapshot gets its own MachineStats from copy() instead of this instance's reference.
        stats.setMachineStats(getMachineStats().copy());

        setUsername("");
        setAverage(1);
        setCount(0);
        setMax(0);
        setLagAverage(0);
        setLagCount(0);

        return stats;
    }
}
