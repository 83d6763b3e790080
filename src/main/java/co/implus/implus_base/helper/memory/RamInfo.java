/*
 * Immutable pair of byte counts taken from one MemoryInfo reading by MemoryHelper, so total and
 * free always describe the same moment.
 */
package co.implus.implus_base.helper.memory;

/**
 * Total and available RAM in bytes at one moment.
 */
public class RamInfo {
    private final long total;
    private final long free;

    public RamInfo(long total, long free) {
        this.total = total;
        this.free = free;
    }

    public long getTotal() {
        return total;
    }

    /**
     * Memory available to start apps without swapping, as ActivityManager reports it.
     */
    public long getFree() {
        return free;
    }
}
