/*
 * The AIDL interface of the IM service (written out as the aidl tool would generate it, since this build
 * has no aidl step).
 */
package com.cyroza.im;

import com.cyroza.im.data.RemoteData;

public interface IMRemote extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements IMRemote {
        private static final String DESCRIPTOR = "com.cyroza.im.IMRemote";
        static final int TRANSACTION_registerCallback = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_initLoginParam = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_initServerAddress = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_connect = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_logout = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isConnected = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_send = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setAidlLogState = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_killIMServiceProcess = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMRemote asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMRemote) {
                return (IMRemote) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_killIMServiceProcess) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback:
                    this.registerCallback(IMAidlCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_unregisterCallback:
                    this.unregisterCallback(IMAidlCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_initLoginParam:
                    this.initLoginParam(data.readInt() != 0 ? RemoteData.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    break;
                case TRANSACTION_initServerAddress:
                    this.initServerAddress(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_connect:
                    this.connect();
                    reply.writeNoException();
                    break;
                case TRANSACTION_logout: {
                    boolean result = this.logout();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_isConnected: {
                    boolean result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_send: {
                    boolean result = this.send(data.readInt() != 0 ? RemoteData.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_setAidlLogState:
                    this.setAidlLogState(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                default:
                    this.killIMServiceProcess();
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        private static class Proxy implements IMRemote {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /** Sends one call; reply is read only for the calls that return a boolean. */
            private boolean call(int code, Object arg, boolean hasResult) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg instanceof android.os.IInterface) {
                        data.writeStrongBinder(((android.os.IInterface) arg).asBinder());
                    } else if (arg instanceof android.os.Parcelable) {
                        data.writeInt(1);
                        ((android.os.Parcelable) arg).writeToParcel(data, 0);
                    } else if (arg instanceof String[]) {
                        for (String s : (String[]) arg) {
                            data.writeString(s);
                        }
                    } else if (arg instanceof Boolean) {
                        data.writeInt((Boolean) arg ? 1 : 0);
                    } else if (code == TRANSACTION_initLoginParam || code == TRANSACTION_send) {
                        data.writeInt(0);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return hasResult && reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IMAidlCallback callback) throws android.os.RemoteException {
                call(TRANSACTION_registerCallback, callback, false);
            }

            @Override
            public void unregisterCallback(IMAidlCallback callback) throws android.os.RemoteException {
                call(TRANSACTION_unregisterCallback, callback, false);
            }

            @Override
            public void initLoginParam(RemoteData data) throws android.os.RemoteException {
                call(TRANSACTION_initLoginParam, data, false);
            }

            @Override
            public void initServerAddress(String host, String port, String urlDownload) throws android.os.RemoteException {
                call(TRANSACTION_initServerAddress, new String[]{host, port, urlDownload}, false);
            }

            @Override
            public void connect() throws android.os.RemoteException {
                call(TRANSACTION_connect, null, false);
            }

            @Override
            public boolean logout() throws android.os.RemoteException {
                return call(TRANSACTION_logout, null, true);
            }

            @Override
            public boolean isConnected() throws android.os.RemoteException {
                return call(TRANSACTION_isConnected, null, true);
            }

            @Override
            public boolean send(RemoteData data) throws android.os.RemoteException {
                return call(TRANSACTION_send, data, true);
            }

            @Override
            public void setAidlLogState(boolean state) throws android.os.RemoteException {
                call(TRANSACTION_setAidlLogState, state, false);
            }

            @Override
            public void killIMServiceProcess() throws android.os.RemoteException {
                call(TRANSACTION_killIMServiceProcess, null, false);
            }
        }
    }

    void registerCallback(IMAidlCallback callback) throws android.os.RemoteException;

    void unregisterCallback(IMAidlCallback callback) throws android.os.RemoteException;

    void initLoginParam(RemoteData data) throws android.os.RemoteException;

    void initServerAddress(String host, String port, String urlDownload) throws android.os.RemoteException;

    void connect() throws android.os.RemoteException;

    boolean logout() throws android.os.RemoteException;

    boolean isConnected() throws android.os.RemoteException;

    boolean send(RemoteData data) throws android.os.RemoteException;

    void setAidlLogState(boolean state) throws android.os.RemoteException;

    void killIMServiceProcess() throws android.os.RemoteException;
}
