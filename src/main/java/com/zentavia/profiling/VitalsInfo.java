/*
 * Holds three VitalStats accumulators, one each for UI, event and network processing, and routes
 * each Processing record to one of them by its runtime class. Each accumulator serves as its own
 * lock in both process and copy. Recording and snapshotting the same category therefore never
 * interleave, while different categories don't block each other. copy returns a new VitalsInfo
 * with per-category snapshots and resets the live counters.
 */
package com.zentavia.profiling;

import com.zentavia.comm.domain.BusinessObject;
import com.zentavia.comm.msg.AppType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VitalsInfo extends BusinessObject {

    protected static Logger log_ = LoggerFactory.getLogger(VitalsInfo.class);

    private VitalStats edtStats_ = new VitalStats();

    private VitalStats eventStats_ = new VitalStats();

    private VitalStats networkStats_ = new VitalStats();

    private String username_;

    private AppType appType_;

    public VitalsInfo() {
        super (Name.VITALS_DATA);
    }

    public void process(Processing info) {

        // The checks run in this order, so a record matching more than one type is counted only in
        // the first; a Processing of any other type is ignored.
        if (info instanceof UIProcessing) {

            synchronized (edtStats_) {
                edtStats_.process(info);
                // Only UI and event records above the threshold produce a warning; network records
                // are counted without logging.
                if (info.getDuration() > VitalStats.DELAY_THRESHOLD) {
                    log_.warn("Event {" + info.getOrigin() + "} took " + info.getDuration() + " ms to execute");
                }
            }

        } else if (info instanceof EventProcessing) {

            synchronized (eventStats_) {
                eventStats_.process(info);
                if (info.getDuration() > VitalStats.DELAY_THRESHOLD) {
                    log_.warn(
                            ((EventProcessing) info).getType()
                            + " "
                            + (((EventProcessing) info).getEvent() == null ? ((EventProcessing) info).getRequest() :
                                ((EventProcessing) info).getEvent())
                            + " " + info.getOrigin() + " took " + info.getDuration() + " ms to execute");
                }
            }

        } else if (info instanceof NetworkProcessing) {

            synchronized (networkStats_) {
                networkStats_.process(info);
            }

        }
    }

    /**
     * @return the edtStats
     */
    public VitalStats getEdtStats() {
        return edtStats_;
    }

    /**
     * @param edtStats the edtStats to set
     */
    public void setEdtStats(VitalStats edtStats) {
        edtStats_ = edtStats;
    }

    /**
     * @return the networkStats
     */
    public VitalStats getNetworkStats() {
        return networkStats_;
    }

    /**
     * @param networkStats the networkStats to set
     */
    public void setNetworkStats(VitalStats networkStats) {
        networkStats_ = networkStats;
    }

    /**
     * @return the eventStats
     */
    public VitalStats getEventStats() {
        return eventStats_;
    }

    /**
     * @param eventStats the eventStats to set
     */
    public void setEventStats(VitalStats eventStats) {
        eventStats_ = eventStats;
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
     * @return the appType
     */
    public AppType getAppType() {
        return appType_;
    }

    /**
     * @param appType the appType to set
     */
    public void setAppType(AppType appType) {
        appType_ = appType;
    }

    @Override
    public String toString() {
        return "VITALS INFO";
    }


    /**
     * Each category is copied under its own lock, one after another, so the three snapshots are
     * not taken at a single instant. The result leaves username and appType unset, and each copy
     * resets the counters of this instance's accumulators.
     */
    public VitalsInfo copy() {
        VitalsInfo data = new VitalsInfo();

        synchronized (edtStats_) {
            data.setEdtStats(getEdtStats().copy());
        }

        synchronized (networkStats_) {
            data.setNetworkStats(getNetworkStats().copy());
        }

        synchronized (eventStats_) {
            data.setEventStats(getEventStats().copy());
        }

        return data;
    }

}
