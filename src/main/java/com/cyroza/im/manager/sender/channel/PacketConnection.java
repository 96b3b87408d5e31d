/*
 * Keeps one process-wide registry of PacketCollector instances. createCollector builds a collector
 * bound to this connection and registers it, and a collector's close calls removeCollector to drop
 * itself. getCollectors returns the live collection, so incoming packets can be offered to every
 * registered collector.
 */
package com.cyroza.im.manager.sender.channel;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PacketConnection {
    private static PacketConnection instance;
    private Collection<PacketCollector> collectors = new ConcurrentLinkedQueue<>();

    private PacketConnection() {

    }

    public static PacketConnection getInstance() {
        if (instance == null) {
            instance = new PacketConnection();
        }
        return instance;
    }

    public PacketCollector createCollector(int type) {
        PacketCollector collector = new PacketCollector(this, type);
        collectors.add(collector);
        return collector;
    }

    public void removeCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

    public Collection<PacketCollector> getCollectors() {
        return collectors;
    }
}
