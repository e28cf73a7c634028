/*
 * Each profiling pass turns every executor in ThreadPoolUtil's pool map into a PoolInfo built from
 * its name and executor, and returns the list wrapped in Pools; with no registered pools the list
 * is empty.
 */
package com.zentavia.profiling;

import com.zentavia.comm.dto.PoolInfo;
import com.zentavia.comm.dto.Pools;
import com.zentavia.util.threads.ThreadPoolUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class PoolsProfiler extends AbstractProfiler<Pools> {

    public PoolsProfiler(String name, Integer refreshInterval) {
        super(name, refreshInterval, null);
    }

    @Override
    protected Pools profilingPass() {
        List<PoolInfo> pools = new LinkedList<>();

        Map<String, ThreadPoolExecutor> poolMap = ThreadPoolUtil.getPoolsMap();

        for (Map.Entry<String, ThreadPoolExecutor> entry : poolMap.entrySet()) {
            PoolInfo info = new PoolInfo(entry.getKey(), entry.getValue());
            pools.add(info);
        }

        return new Pools(pools);
    }

}
