package com.meixin.sessionsdk;

public interface SessionAVMgrHandler {
}
