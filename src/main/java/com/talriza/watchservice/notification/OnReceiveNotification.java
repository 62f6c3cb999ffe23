/*
 * Passes one notification string to a listener in another process. Proxy.onReceiveNotification
 * puts the token and the string into a parcel under code 1 and waits for the reply.
 * Stub.onTransact on the receiving side verifies the token, reads the string and hands it to the
 * implementation. Same-process callers skip parcels entirely through asInterface.
 */
package com.talriza.watchservice.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface OnReceiveNotification extends IInterface
{
  public abstract void onReceiveNotification(String notification) throws RemoteException;

  public static abstract class Stub extends Binder
    implements OnReceiveNotification
  {
    private static final String DESCRIPTOR = "com.talriza.watchservice.notification.OnReceiveNotification";
    static final int TRANSACTION_onReceiveNotification = 1;

    public Stub()
    {
      // Binding the descriptor to this object is what lets asInterface recognise a local listener.
      attachInterface(this, DESCRIPTOR);
    }

    public static OnReceiveNotification asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof OnReceiveNotification)))
        return (OnReceiveNotification)localInterface;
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
        // Any code other than 1 and the descriptor query is passed to Binder.
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION: answer with the descriptor
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onReceiveNotification:
      }
      // transaction 1 is handled after the switch
      data.enforceInterface(DESCRIPTOR);
      // The string is read from the same position Proxy wrote it, right after the token.
      onReceiveNotification(data.readString());
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements OnReceiveNotification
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

      public void onReceiveNotification(String notification)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(notification);
          // Flag 0 keeps the call two-way, so this thread waits for the listener and sees its
          // exception through readException.
          this.mRemote.transact(TRANSACTION_onReceiveNotification, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Recycling in finally returns both parcels even if transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
