/*
 * Delivers three kinds of delete requests to a listener in another process: delete all
 * notifications, delete one by a string key, or delete one by a long id. Each Proxy method writes
 * the token plus its argument, if any, and sends its own transaction code. Stub.onTransact
 * switches on that code, reads the argument with the matching type and calls the method of the
 * same name. Code 1 reads a long, code 2 reads a string and code 3 reads nothing. A sender and
 * receiver that disagree on a code or an argument type would misread the parcel.
 */
package com.talriza.watchservice.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface OnDeleteNotificationListener extends IInterface
{
  public abstract void OnDeleteAllNotification() throws RemoteException;

  public abstract void OnDeleteOneByNotificationKey(String key) throws RemoteException;

  public abstract void OnDeleteOneNotification(long id) throws RemoteException;

  public static abstract class Stub extends Binder
    implements OnDeleteNotificationListener
  {
    private static final String DESCRIPTOR = "com.talriza.watchservice.notification.OnDeleteNotificationListener";
    /**
     * The three codes must stay distinct and identical on both ends, because each one selects both
     * the method and the type of argument read.
     */
    static final int TRANSACTION_OnDeleteAllNotification = 3;
    static final int TRANSACTION_OnDeleteOneByNotificationKey = 2;
    static final int TRANSACTION_OnDeleteOneNotification = 1;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Same-process callers get the implementation itself, so its methods run on the calling thread
     * with no Binder hop; other callers get a Proxy.
     */
    public static OnDeleteNotificationListener asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof OnDeleteNotificationListener)))
        return (OnDeleteNotificationListener)localInterface;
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
        // Codes not listed here are left to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION: answer with the descriptor
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_OnDeleteOneNotification:
        data.enforceInterface(DESCRIPTOR);
        // readLong must mirror the writeLong in Proxy; reading any other type here would misalign
        // the parcel.
        OnDeleteOneNotification(data.readLong());
        reply.writeNoException();
        return true;
      case TRANSACTION_OnDeleteOneByNotificationKey:
        data.enforceInterface(DESCRIPTOR);
        OnDeleteOneByNotificationKey(data.readString());
        reply.writeNoException();
        return true;
      case TRANSACTION_OnDeleteAllNotification:
      }
      // transaction 3 is handled after the switch
      data.enforceInterface(DESCRIPTOR);
      OnDeleteAllNotification();
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements OnDeleteNotificationListener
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

      public void OnDeleteAllNotification()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The parcel holds only the interface token, because deleting all takes no argument.
          this.mRemote.transact(TRANSACTION_OnDeleteAllNotification, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void OnDeleteOneByNotificationKey(String key)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(key);
          this.mRemote.transact(TRANSACTION_OnDeleteOneByNotificationKey, data, reply, 0);
          // readException rethrows on the caller any exception the listener reported, so a failed
          // remote delete surfaces here.
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void OnDeleteOneNotification(long id)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeLong(id);
          this.mRemote.transact(TRANSACTION_OnDeleteOneNotification, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // The finally block returns both parcels to the pool on the normal path and on the
          // exception path alike.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
