/*
 * Defines a four-call Binder IPC contract and both of its ends. A service subclasses Stub to
 * implement the methods, and onTransact maps each incoming transaction code to one of them and
 * writes the result into the reply Parcel. Callers turn an IBinder into the interface through
 * asInterface. For a same-process object it returns that object, and for a remote binder it
 * returns a Proxy that marshals each call into Parcels and blocks on transact.
 */
package com.talriza.alipay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AliPayCodeInterface extends IInterface {
    String getCode() throws RemoteException;

    boolean isBound() throws RemoteException;

    void finishBound() throws RemoteException;

    void Unbound() throws RemoteException;

    abstract class Stub extends Binder implements AliPayCodeInterface {
        /**
         * Interface token: Proxy writes it at the head of every request and onTransact checks it
         * with enforceInterface, so both ends must carry the identical string.
         */
        private static final String DESCRIPTOR = "com.talriza.alipay.AliPayCodeInterface";
        /**
         * Codes 1 to 4 start at Binder's FIRST_CALL_TRANSACTION and are shared by Stub and Proxy,
         * so each number must name the same method on both ends.
         */
        static final int TRANSACTION_finishBound = 3;
        static final int TRANSACTION_getCode = 1;
        static final int TRANSACTION_isBound = 2;
        static final int TRANSACTION_Unbound = 4;
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface can hand it back to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AliPayCodeInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null match means the binder lives in this process, so calls skip Parcel
            // marshalling; otherwise Proxy forwards them.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AliPayCodeInterface) {
                return (AliPayCodeInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without enforceInterface, since that
                // request carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getCode();
                    // The no-exception marker precedes the payload because Proxy calls
                    // readException before reading the result.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isBound: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isBound();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0; the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_finishBound: {
                    data.enforceInterface(DESCRIPTOR);
                    finishBound();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_Unbound: {
                    data.enforceInterface(DESCRIPTOR);
                    Unbound();
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes go to Binder, which handles its own system codes and reports the rest as
            // not handled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AliPayCodeInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getCode() throws RemoteException {
                // Both Parcels come from a shared pool; the finally block returns them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a synchronous call: the thread waits until the service's
                    // onTransact has written the reply.
                    mRemote.transact(Stub.TRANSACTION_getCode, _data, _reply, 0);
                    // Rethrows, in this process, an exception the service wrote into the reply
                    // instead of the no-exception marker.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isBound() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isBound, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void finishBound() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_finishBound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void Unbound() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_Unbound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
