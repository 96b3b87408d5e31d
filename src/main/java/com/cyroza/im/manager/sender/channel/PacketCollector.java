package com.cyroza.im.manager.sender.channel;

import com.cyroza.im.data.RemoteData;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PacketCollector {
    private PacketConnection connection;
    private ArrayBlockingQueue<RemoteData> queue;
    private int type = -1;
    private boolean closed = false;

    public PacketCollector(PacketConnection connection, int type) {
        this.connection = connection;
        this.type = type;
        queue = new ArrayBlockingQueue<>(200);
    }

    public int getType() {
        return this.type;
    }

    public RemoteData pollPacket(long time) {
        try {
            return queue.poll(time, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public void addPacket(RemoteData packet) {
        if (packet == null) {
            return;
        }
        // Only packets whose trace id equals this collector's key (the request's trace id, see
        // DataSender.sendRequest) are kept. Any other packet is ignored without notice.
        if (type != packet.getTraceId()) {
            return;
        }
        // When the 200-slot queue is full, the oldest packet is dropped to make room. A slow
        // reader loses old packets instead of blocking the producer.
        while (!queue.offer(packet)) {
            queue.poll(); // 删除队列头部对象, 释放空间
        }
    }

    public void close() {
        if (!closed) {
            closed = true;
            connection.removeCollector(this);
        }
    }

}
