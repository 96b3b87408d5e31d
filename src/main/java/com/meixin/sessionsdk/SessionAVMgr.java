package com.meixin.sessionsdk;

public class SessionAVMgr {
}
