package com.zentavia;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates callbacks if enough time transpires between calls to {@link #reset()}.
 */
public class Watchdog {
	
	/**
	 * Callback.
	 */
	public interface Listener {
		/**
		 * Notification that the watch dog has expired because too long a time has elapsed between resets.
		 */
		public void onWatchdogExpired(Watchdog watchdog);
	}
	
	private final Logger log_ = LoggerFactory.getLogger(Watchdog.class);
	
	/**
	 * A daemon timer, so a pending expiry never keeps the JVM from exiting.
	 */
	private final Timer timer_ = new Timer(true);
	
	private final int interval_;
	private Task task_ = null;
	
	private final String name_;
	
	private final List<Listener> listeners_ = new LinkedList<>();
	
	/**
	 * Create a new watch dog.
	 * 
	 * @param in_name the name
	 * @param in_interval the interval in milliseconds
	 */
	public Watchdog(String in_name, int in_interval) {
		name_ = in_name;
		interval_ = in_interval;
		// The countdown begins at construction, so listeners added later can still miss an expiry
		// that already happened.
		schedule();
	}
	
	/**
	 * Add a listener.
	 * 
	 * @param in_listener the listener
	 */
	public void addListener(Listener in_listener) {
		synchronized (listeners_) {
			listeners_.add(in_listener);
		}
	}
	
	/**
	 * Remove a listener.
	 * 
	 * @param in_listener the listener
	 */
	public void removeListener(Listener in_listener) {
		synchronized (listeners_) {
			listeners_.remove(in_listener);
		}
	}

	/**
	 * Each schedule is one-shot: once the task fires, no further expiry occurs until reset() is
	 * called again.
	 */
	private void schedule() {
		task_ = new Task();
		timer_.schedule(task_, interval_);
	}
	
	/**
	 * Reset the watchdog.
	 */
	public void reset() {
		// task_ is always set by the constructor, so this guard never returns early.
		if (task_ == null) {
			return;
		}
		// Cancelling before rescheduling keeps at most one pending expiry at a time. reset()
		// itself is unsynchronized, so concurrent callers can leave an extra task scheduled.
		task_.cancel();
		schedule();
	}
	
	/**
	 * Get the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name_;
	}
	
	private class Task extends TimerTask {
		@Override
		public void run() {
			log_.debug("fired");
			// Listeners are called on the timer thread from a copy of the list, so a listener may
			// add or remove listeners; a runtime exception from a listener is logged.
			final List<Listener> snapshot;
			synchronized (listeners_) {
				snapshot = new LinkedList<>(listeners_);
			}
			for (Listener listener : snapshot) {
				try {
					listener.onWatchdogExpired(Watchdog.this);
				} catch (RuntimeException e) {
					log_.error("listener failed", e);
				}
			}
		}
	}
}
