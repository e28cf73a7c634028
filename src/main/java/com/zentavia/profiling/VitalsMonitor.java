/*
 * Times work and periodically reports it on the service bus. The constructor pushes this queue
 * onto the AWT system event queue, so each AWT event passes through dispatchEvent and is timed
 * there; the bus feeds in its own request and event timings through process. After start, a timer
 * fires every ten minutes and sends a VITALS system event carrying a snapshot of the collected
 * VitalsInfo, either when a lag was seen or when the hourly report is due.
 */
package com.zentavia.profiling;

import com.zentavia.comm.msg.SystemEvent;
import com.zentavia.service.GenericServiceBus;
import com.zentavia.util.BusinessUtil;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.logging.LogManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VitalsMonitor extends EventQueue implements ExceptionCatcher.ExceptionCatcherListener {

    protected static Logger log_ = LoggerFactory.getLogger(VitalsMonitor.class);

    private static final long LAG_SAMPLE_PERIOD = TimeUnit.MINUTES.toMillis(10);

    private static final long MONITORING_SAMPLE_PERIOD = TimeUnit.MINUTES.toMillis(60);

    private static long NEXT_REPORT_TIME = 0;

    /** Time a dialog was shown, subtracted from the measured event duration. */
    public static long TIME_SHOWN = 0;

    private VitalsInfo vitalsData_ = new VitalsInfo();

    private boolean lagHappened_;

    private GenericServiceBus bus_;

    private Timer timer_;


    public VitalsMonitor(GenericServiceBus bus) {
        bus_ = bus;

        // After this push, AWT routes each event through this object's dispatchEvent.
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(this);

        if (LogManager.getLogManager().getLogger("") != null) {
            ExceptionCatcher catcher_ = new ExceptionCatcher(this);
            LogManager.getLogManager().getLogger("").addHandler(catcher_);
        }
    }

    @Override
    protected void dispatchEvent(AWTEvent event) {

        long start = System.currentTimeMillis();
        super.dispatchEvent(event);

        if ( TIME_SHOWN > 0 ) {
            log_.info("Showed dialog for " + TIME_SHOWN + " milliseconds");
            // Moving start later by the dialog time removes that time from the duration recorded
            // for this event.
            start += TIME_SHOWN;
            TIME_SHOWN = 0;
        }

        process(new UIProcessing(event, start));
    }


    public void process(Processing info) {
        if (info.getDuration() > VitalStats.DELAY_THRESHOLD) {
            lagHappened_ = true;
        }

        vitalsData_.process(info);
    }


    public void start() {

        NEXT_REPORT_TIME = System.currentTimeMillis() + MONITORING_SAMPLE_PERIOD;

        timer_ = new Timer();
        timer_.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();

                // Ticks come every ten minutes and a report falls due sixty minutes after the last
                // one. A tick at 50 skips (50+5 < 60) and a tick at 60 reports (65 > 60). A lag
                // since the last report forces a report at the next tick and restarts the
                // sixty-minute wait.
                if (lagHappened_ || currentTime + (LAG_SAMPLE_PERIOD / 2) > NEXT_REPORT_TIME) {

                    lagHappened_ = false;
                    NEXT_REPORT_TIME = currentTime + MONITORING_SAMPLE_PERIOD;


                    VitalsInfo info = vitalsData_.copy();
                    BusinessUtil.readMemoryIfEmpty(info.getEventStats().getMachineStats());

                    bus_.sendEvent(new SystemEvent(SystemEvent.Action.VITALS, info));
                }
            }
        }, LAG_SAMPLE_PERIOD, LAG_SAMPLE_PERIOD);
    }


    public void shutdown() {
        if (timer_ != null) {
            timer_.cancel();
            timer_ = null;
        }
    }

    @Override
    public void exceptionOccurred() {
        MachineStats.readData();
    }

}
