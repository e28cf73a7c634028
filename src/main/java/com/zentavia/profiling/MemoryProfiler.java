/*
 * Each profiling pass samples the JVM heap through Runtime and returns a MemoryInfo with the used
 * heap (allocated minus free), the allocated heap, the maximum, and three percentages relating
 * them.
 */
package com.zentavia.profiling;

import com.zentavia.htx.common.dto.MemoryInfo;

public class MemoryProfiler extends AbstractProfiler<MemoryInfo> {

    public MemoryProfiler(String name, Integer refreshInterval) {
        super(name, refreshInterval, null);
    }

    @Override
    protected MemoryInfo profilingPass() {
        MemoryInfo info = new MemoryInfo();

        Runtime rt = Runtime.getRuntime();
        long vmMemory = rt.totalMemory();
        long maxMemory = rt.maxMemory();
        long usedMemory = vmMemory - rt.freeMemory();

        // Percentages are doubles from 0 to 100: 300 MB used of 600 MB allocated, with a 1,200 MB
        // maximum, gives 50.0, 25.0 and 50.0.
        double usedMemoryOutOfVmMemory = ((double) usedMemory / vmMemory) * 100;
        double usedMemoryOutOfMaxMemory = ((double) usedMemory / maxMemory) * 100;
        double vmMemoryOutOfMaxMemory = ((double) vmMemory / maxMemory) * 100;

        info.setUsedMemory(usedMemory);
        info.setVmMemory(vmMemory);
        info.setMaxMemory(maxMemory);

        info.setUsedMemoryOutOfVmMemory(usedMemoryOutOfVmMemory);
        info.setUsedMemoryOutOfMaxMemory(usedMemoryOutOfMaxMemory);
        info.setVmMemoryOutOfMaxMemory(vmMemoryOutOfMaxMemory);

        return info;
    }
}
