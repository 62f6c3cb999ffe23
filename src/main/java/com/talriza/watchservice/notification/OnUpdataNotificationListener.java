/*
 * Sends an updated notification string to a listener across processes through a single transaction
 * code. The caller obtains an instance with Stub.asInterface and calls onUpdataNotification. For a
 * remote binder, Proxy parcels the token and the string and blocks until the reply arrives. The
 * receiving Stub.onTransact checks the token, reads the string and calls its own
 * onUpdataNotification.
 */
package com.talriza.watchservice.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface OnUpdataNotificationListener extends IInterface
{
  public abstract void onUpdataNotification(String notification) throws RemoteException;

  public static abstract class Stub extends Binder
    implements OnUpdataNotificationListener
  {
    /**
     * The descriptor is written first in every request and checked by the receiver, so Proxy and
     * Stub must use the same text.
     */
    private static final String DESCRIPTOR = "com.talriza.watchservice.notification.OnUpdataNotificationListener";
    static final int TRANSACTION_onUpdataNotification = 1;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static OnUpdataNotificationListener asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      // The instanceof check guards the cast before the local object is returned directly.
      if ((localInterface != null) && ((localInterface instanceof OnUpdataNotificationListener)))
        return (OnUpdataNotificationListener)localInterface;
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
        // Answering the descriptor query lets a remote caller learn which interface this binder
        // implements.
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onUpdataNotification:
      }
      // transaction 1 is handled after the switch
      data.enforceInterface(DESCRIPTOR);
      // Reads the single string argument that follows the token and hands it to the
      // implementation.
      onUpdataNotification(data.readString());
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements OnUpdataNotificationListener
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

      public void onUpdataNotification(String notification)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(notification);
          this.mRemote.transact(TRANSACTION_onUpdataNotification, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Both parcels go back to the pool whether the call succeeded or threw.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
