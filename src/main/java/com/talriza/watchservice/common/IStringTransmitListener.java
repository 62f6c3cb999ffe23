/*
 * Carries one string from a caller to a listener across processes. Proxy.onReadData writes the
 * interface token and the message into a Parcel and sends transaction 1. The listener's
 * Stub.onTransact checks the token, reads the string, calls the implementation and replies with no
 * exception.
 */
package com.talriza.watchservice.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IStringTransmitListener extends IInterface
{
  public abstract void onReadData(String message) throws RemoteException;

  public static abstract class Stub extends Binder
    implements IStringTransmitListener
  {
    private static final String DESCRIPTOR = "com.talriza.watchservice.common.IStringTransmitListener";
    /**
     * Must equal the code Proxy sends; it is the only call this interface defines.
     */
    static final int TRANSACTION_onReadData = 1;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static IStringTransmitListener asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // A match means the listener lives in this process, so it is called directly with no
      // parceling.
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IStringTransmitListener)))
        return (IStringTransmitListener)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION: answer with the descriptor
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onReadData:
      }
      // transaction 1 is handled after the switch
      data.enforceInterface(DESCRIPTOR);
      onReadData(data.readString());
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements IStringTransmitListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }

      public void onReadData(String message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(message);
          this.mRemote.transact(TRANSACTION_onReadData, data, reply, 0);
          // Returns only after the listener has returned, then rethrows here any exception it
          // wrote into the reply.
          reply.readException();
          return;
        }
        finally
        {
          // Parcels are pooled, so they are returned even when transact fails.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
