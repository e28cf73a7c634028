/*
 * Keeps a static registry of named ThreadPoolExecutors that callers create, describe and shut
 * down, plus two single-thread daemon schedulers handed out as shared services. Each create method
 * picks a free name via calculateName under the POOLS lock, builds the pool with a
 * NamedThreadFactory and PoolRejectedExecutionHandler, and registers it. shutdown stops a pool and
 * drops every name mapped to it. createPool hands tasks straight to threads, so it rejects excess
 * work, while the linked variants queue it without bound.
 */
package com.zentavia.util.threads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ThreadPoolUtil gives an easy way to organize threads and thread pools within an application. This
 * expects to be used as a singleton in an application.
 *
 */
public class ThreadPoolUtil {

    private static final Logger log_ = LoggerFactory.getLogger(ThreadPoolUtil.class);
    /**
     * Plain HashMap; creation and shutdown guard it with synchronized(POOLS), but the getters
     * read it without that lock.
     */
    private static final Map<String, ThreadPoolExecutor> POOLS = new HashMap<>();
    /**
     * Both schedulers run on daemon threads, so they do not keep the JVM alive, and they are built
     * when the class loads.
     */
    private static final ScheduledExecutorService PROFILING_EXECUTOR = Executors
            .newScheduledThreadPool(1, new NamedThreadFactory("profiling", true));
    private static final ScheduledExecutorService TRACKING_EXECUTOR = Executors
            .newScheduledThreadPool(1, new NamedThreadFactory("tracking", true));


    /**
     * A shortcut for describing a registered pool by its name.
     */
    public static String describe(String name) {
        // An unknown name gives null from the map, which the overload reports as "pool does not
        // exist".
        return describe(POOLS.get(name));
    }

    /**
     * Shows the active count when above zero, then the queue length when the queue is a non-empty
     * LinkedBlockingQueue; an idle pool gives an empty string. For example, 2 busy threads and 5
     * queued tasks give "2 active threads 5 objects in queue".
     */
    public static String describe(ThreadPoolExecutor pool) {
        if (pool == null) {
            return "pool does not exist";
        }
        StringBuilder sb = new StringBuilder();

        if (pool.getActiveCount() > 0) {
            sb.append("").append(pool.getActiveCount()).append(" active threads");
        }

        if (pool.getQueue() instanceof LinkedBlockingQueue) {
            LinkedBlockingQueue<?> queue = (LinkedBlockingQueue<?>) pool.getQueue();
            if (queue.size() > 0) {
                sb.append(" ").append(queue.size()).append(" objects in queue");
            }
        }
        return sb.toString();
    }

    /**
     * The SynchronousQueue holds no tasks, so each execute goes to an idle thread, starts a new
     * one up to maxSize, or is rejected, which throws. Threads above coreSize end after aliveSec
     * idle seconds. A second call with "io" registers "io.1".
     */
    public static ThreadPoolExecutor createPool(String name, int coreSize, int maxSize, int aliveSec) {
        ThreadPoolExecutor pool;
        // Choosing the name and registering it under one lock keeps two callers from claiming the
        // same free name.
        synchronized (POOLS) {
            final String poolName = calculateName(name);
            log_.info("Creating pool [" + name + "] coreSize=" + coreSize + ", maxSize=" + maxSize + ", aliveSec="
                    + aliveSec + "] with name {}", poolName);
            // Here is the thing, the TPE does NOT spawn new threads as it is initialized.
            // It spawns new Threads when you call exec
            pool = new ThreadPoolExecutor(coreSize, maxSize, aliveSec, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                    new PoolRejectedExecutionHandler()) {
                // Gives log lines, including the rejection handler's message, the registered name
                // instead of the executor's default text.
                @Override
                public String toString() {
                    return "Executor: " + poolName;
                }
            };

            pool.setThreadFactory(new NamedThreadFactory(poolName));
            ThreadPoolExecutor previous = POOLS.get(poolName);
            if (previous != null) {
                log_.error("Pool [" + poolName + "] already exists");
                throw new IllegalArgumentException("Pool [" + poolName + "] already exists");
            }
            POOLS.put(poolName, pool);
        }
        return pool;
    }

    /**
     * Appends .1, .2 and so on until the name is unused: with "io" and "io.1" registered it
     * returns "io.2". Callers must hold the POOLS lock, as every create method does, or two
     * results may clash.
     */
    private static String calculateName(String name) {
        int i = 0;
        String poolName = name;
        while (POOLS.containsKey(poolName)) {
            poolName = name + "." + ++i;
        }
        return poolName;
    }

    /**
     * ThreadPoolExecutor starts threads beyond the core size only when its queue refuses a task,
     * and this LinkedBlockingQueue has no bound, so extra work waits in the queue.
     */
    public static ThreadPoolExecutor createPoolLinked2(String name, int size, int maxSize, int aliveSec) {
        log_.info("Creating linked2 pool [" + name + "] size=" + size + ", maxSize=" + maxSize + ", aliveSec="
                + aliveSec + "]");
        ThreadPoolExecutor pool;
        synchronized (POOLS) {
            final String poolName = calculateName(name);
            log_.debug("Using poolName = {}", poolName);

            BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
            pool = new ThreadPoolExecutor(size, maxSize, aliveSec, TimeUnit.SECONDS, queue, new PoolRejectedExecutionHandler());

            pool.setThreadFactory(new NamedThreadFactory(poolName));
            ThreadPoolExecutor previous = POOLS.get(poolName);
            if (previous != null) {
                log_.error("Pool [" + poolName + "] already exists");
                throw new IllegalArgumentException("Pool [" + poolName + "] already exists");
            }
            POOLS.put(poolName, pool);
        }
        return pool;
    }


    /**
     * Core and maximum are both size, so at most size tasks run at once while the rest wait in the
     * unbounded queue.
     */
    public static ThreadPoolExecutor createPoolLinked(String name, int size, int aliveSec) {
        log_.info("Creating linked pool [" + name + "], size=" + size + ", aliveSec=" + aliveSec + "]");
        ThreadPoolExecutor pool;
        synchronized (POOLS) {
            String poolName = calculateName(name);
            log_.debug("Using poolName = {}", poolName);

            pool = new ThreadPoolExecutor(size, size, aliveSec, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new PoolRejectedExecutionHandler());

            pool.setThreadFactory(new NamedThreadFactory(poolName));
            ThreadPoolExecutor previous = POOLS.get(poolName);

            if (previous != null) {
                log_.error("Pool [" + poolName + "] already exists");
                throw new IllegalArgumentException("Pool [" + poolName + "] already exists");
            }
            POOLS.put(poolName, pool);
        }
        return pool;
    }

    /**
     * Stops the pool at once and unregisters every name pointing to it; an unregistered pool is
     * still stopped, with a warning.
     */
    public static void shutdown(ThreadPoolExecutor pool) {

        // Tries to stop all actively executing tasks, halts the processing of waiting tasks,
        // and returns a list of the tasks that were awaiting execution. These tasks are drained
        // (removed) from the task queue upon return from this method.
        if (pool == null) {
            log_.warn("Tried to shutdown a pool that was already null");
            return;
        }

        // shutdownNow runs before the lock is taken; it interrupts running workers and returns the
        // tasks that never started.
        List<Runnable> runnables = pool.shutdownNow();
        // The same pool may be registered under several names, so instead of doing a map lookup
        // by value, we iterate and check each entry for removal.
        boolean foundPool = false;
        synchronized (POOLS) {
            // Keys are copied so entries can be removed without a ConcurrentModificationException
            // from the HashMap's key set.
            List<String> poolNames = new ArrayList<>(POOLS.keySet());
            for (String name : poolNames) {
                ThreadPoolExecutor existing = POOLS.get(name);
                if (existing == pool) {
                    log_.info("Removing pool [" + name + "]");
                    POOLS.remove(name);
                    foundPool = true;
                }
            }
        }

        // Each round removes the returned tasks and calls shutdownNow again, ending once a call
        // returns no waiting tasks.
        while (!runnables.isEmpty()) {
            log_.info("Shutdown the pool, but there are still " + runnables.size() + " processes running. ");
            for (Runnable run : runnables) {
                log_.debug("Process =" + run.getClass());
                pool.remove(run);
            }
            runnables = pool.shutdownNow();
        }

        if (!foundPool) {
            log_.warn("Could not find pool {} for shutdown", pool);
        }
    }

    /**
     * shutdown lets queued and running tasks finish; only after 7 seconds does it fall back to
     * shutdownNow and wait 3 more, so the call may block about 10 seconds. The POOLS registry is
     * left untouched.
     */
    public static void shutdownExecutor(ExecutorService executorService) {
        if (executorService == null) {
            log_.warn("The Executor Service we were suppose to shut down is NULL!");
        } else {
            log_.info("Shutdown the executor '{}'", executorService);
            executorService.shutdown();
            try {
                if (!executorService.awaitTermination(7, TimeUnit.SECONDS)) {
                    List<Runnable> taskLists = executorService.shutdownNow();
                    log_.warn("awaitTermination was not success. After shutdownNow there were {} not run tasks.", taskLists.size());
                    log_.info("Final awaitTermination returns={}", executorService.awaitTermination(3, TimeUnit.SECONDS));
                }
            } catch (InterruptedException e) {
                log_.info("Waiting for the executor termination has been interrupted. How so?");
                // Thread.interrupted() clears the current thread's interrupt flag, so the
                // interruption is not passed on to the caller.
                Thread.interrupted();
            }
        }
    }


    public static ScheduledExecutorService getProfilingExecutor() {
        return PROFILING_EXECUTOR;
    }

    public static ScheduledExecutorService getTrackingExecutor() {
        return TRACKING_EXECUTOR;
    }

    /**
     * A new list, so later creations or shutdowns do not change what the caller holds.
     */
    public static List<ThreadPoolExecutor> getPools() {
        return new LinkedList<>(POOLS.values());
    }

    /**
     * @return a copy of the map of pools.
     */
    public static Map<String, ThreadPoolExecutor> getPoolsMap() {
        return new HashMap<>(POOLS);
    }
}
