/*
 * Callers hand RemoteData to sendData, and run turns each item into a Protocol frame and writes it
 * to the current channel. The packet factory is chosen by the item's type. The queue is unbounded,
 * so sendData does not block, while run blocks on take until work arrives.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.PacketFactory;
import com.cyroza.im.protobuf.customer.CusPacketFactory;
import com.cyroza.im.protobuf.sub.SubPacketFactory;

import io.netty.channel.Channel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageSendQueue implements Runnable {

    // default is true
    private boolean running = true;
    private Channel channel;
    private BlockingQueue<RemoteData> dataQueue = new LinkedBlockingQueue<RemoteData>();

    public MessageSendQueue() {

    }

    public void run() {
        running = true;
        while (running) {
            try {
                if (!running) {
                    continue;
                }
                RemoteData data = dataQueue.take();
                // the type range selects the packet factory
                Protocol packet = null;
                // Types 2000 to 2999 go to SubPacketFactory and 3000 to 3999 to CusPacketFactory;
                // anything else, such as 4 or 4500, uses PacketFactory.
                if (data.getType() >= 2000 && data.getType() < 3000) {
                    packet = SubPacketFactory.buildPacket(data);
                } else if (data.getType() >= 3000 && data.getType() < 4000) {
                    packet = CusPacketFactory.buildPacket(data);
                } else {
                    packet = PacketFactory.buildPacket(data);
                }

                // The channel is read at write time, so items queued before setChannel swaps
                // connections are written to the new channel; a null packet is dropped.
                if (running && channel != null && packet != null) {
                    Logger.logError("MessageSendQueue  write protocol.ack : " + packet.ack + " protocol command :" + packet.command + "  :" + packet.result + " traceId: " + packet.traceId + "  clientId: " + packet.clientId);
                    channel.writeAndFlush(packet);
                }
            } catch (InterruptedException e) {
                running = false;
                // Restores the interrupt flag after ending the loop so the thread's owner can
                // still see it.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError(" exception e: ", e);
            }

        }
        running = false;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
        if (channel != null) {
            Logger.logDebug("send message uses Channel channelid:" + channel.id());
        }
    }

    public void sendData(RemoteData data) {
        try {
            // With no channel set, data is dropped rather than queued.
            if (channel == null) {
                return;
            }
            dataQueue.add(data);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(" exception e: ", e);
        }
    }
}
