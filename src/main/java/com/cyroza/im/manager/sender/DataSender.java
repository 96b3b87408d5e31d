/*
 * Sends a request and blocks until its matching response arrives or a timeout passes, using a
 * collector registered on the shared PacketConnection under the request's trace id. Responses
 * coming back enter through dispatch, which offers each one to every registered collector so a
 * blocked sendRequest can pick it up. For a non-null request, sendRequest hands back either the
 * real response or a placeholder carrying the trace id and a negative result code.
 */
package com.cyroza.im.manager.sender;

import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.sender.channel.PacketCollector;
import com.cyroza.im.manager.sender.channel.PacketConnection;

class DataSender
{
    /**
     * Volatile, so the double-checked lock in getInstance gives every thread one fully built
     * instance.
     */
    private static volatile DataSender instance;
    
    protected PacketConnection connection;
    
    private DataSender()
    {
        connection = null;
        connection = PacketConnection.getInstance();
    }
    
    public static DataSender getInstance()
    {
        if (instance == null)
        {
            synchronized (DataSender.class)
            {
                if (instance == null)
                {
                    instance = new DataSender();
                }
            }
        }
        return instance;
    }
    
    /**
     * The request must be non-null: its trace id is read before the try, so a null request throws
     * straight to the caller.
     */
    public RemoteData sendRequest(RemoteData request)
    {
        PacketCollector collector = null;
        RemoteData response = null;
        int traceID = request.getTraceId();
        try
        {
            // The collector is registered before the request goes out, so a response dispatched
            // while send is still running already has a collector to reach.
            collector = connection.createCollector(traceID);
            IMServiceProxy.getInstance().send(request);
            Logger.logDebug("sendRequestMessage  " + request.getTraceId() + "data: " + request.getData() + " type : "
                    + request.getType());
            // Waits up to 20 seconds for the matching response; a timeout yields result code -1
            response = collector.pollPacket(20000L);
            if (response == null)
            {
                response = new RemoteData();
                response.setTraceId(traceID);
                response.setResultCode(-1);
            }
        }
        catch (Exception exception)
        {
            // If polling had already returned a response, that response is kept and only its code
            // is overwritten; otherwise a placeholder carrying the trace id is built so callers
            // can still match it.
            Logger.logDebug("DataSender-sendRequestMessage Failed to send request or process response:", exception);
            
            // A failure while sending or waiting yields result code -2
            if (response == null)
            {
                response = new RemoteData();
                response.setTraceId(traceID);
            }
            response.setResultCode(-2);
        }
        finally
        {
            // Runs on every path, including failures; the collector is null here only when
            // createCollector itself threw.
            if (collector != null)
            {
                Logger.logDebug("DataSender-Collector canceled" + collector.getType());
                collector.close();
            }
            else
            {
                Logger.logDebug("DataSender-Collector is null");
            }
        }
        return response;
    }
    
    public void dispatch(RemoteData response)
    {
        if (response == null)
        {
            return;
        }
        // No trace-id filtering happens here: every registered collector is offered the response.
        for (PacketCollector collector : connection.getCollectors())
        {
            collector.addPacket(response);
        }
    }
}
