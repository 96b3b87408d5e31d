/*
 * The AIDL interface of the IM service's callback into the app (written out as the aidl tool would
 * generate it, since this build has no aidl step).
 */
package com.cyroza.im;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.protobuf.Protocol;

public interface IMAidlCallback extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements IMAidlCallback {
        private static final String DESCRIPTOR = "com.cyroza.im.IMAidlCallback";
        static final int TRANSACTION_onMessage = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onReceive = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMAidlCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMAidlCallback) {
                return (IMAidlCallback) iin;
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
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    RemoteData arg = data.readInt() != 0 ? RemoteData.CREATOR.createFromParcel(data) : null;
                    this.onMessage(arg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceive: {
                    data.enforceInterface(DESCRIPTOR);
                    Protocol arg = data.readInt() != 0 ? Protocol.CREATOR.createFromParcel(data) : null;
                    this.onReceive(arg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMAidlCallback {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, android.os.Parcelable arg) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(1);
                        arg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onMessage(RemoteData message) throws android.os.RemoteException {
                call(TRANSACTION_onMessage, message);
            }

            @Override
            public void onReceive(Protocol protocol) throws android.os.RemoteException {
                call(TRANSACTION_onReceive, protocol);
            }
        }
    }

    void onMessage(RemoteData message) throws android.os.RemoteException;

    void onReceive(Protocol protocol) throws android.os.RemoteException;
}
