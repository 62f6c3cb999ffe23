/*
 * Lets one process deliver connection-state callbacks to a listener in another process over
 * Binder. A caller turns an IBinder into this interface with Stub.asInterface, and its calls then
 * go through Proxy, which writes each argument into a Parcel and sends a transaction. On the
 * receiving side, Stub.onTransact reads the arguments back in the same order and invokes the
 * implementation. Stub and Proxy share only the descriptor string and the transaction codes, so
 * both ends must be built from the same definition.
 */
package com.talriza.watchservice.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnectStateListener
  extends IInterface
{
  public abstract void bleDisconnect()
    throws RemoteException;
  
  public abstract void bleOrJpushConnect(String connectInfo)
    throws RemoteException;
  
  /**
   * Subclass this and implement the two methods to receive callbacks; constructing it registers
   * the object under the descriptor.
   */
  public static abstract class Stub
    extends Binder
    implements IConnectStateListener
  {
    private static final String DESCRIPTOR = "com.talriza.watchservice.common.IConnectStateListener";
    /**
     * These codes are what travels over the wire, so renumbering them breaks any peer built with
     * the old numbers; code 1 means connect and code 2 means disconnect.
     */
    static final int TRANSACTION_bleDisconnect = 2;
    static final int TRANSACTION_bleOrJpushConnect = 1;
    
    public Stub()
    {
      // Without this registration, queryLocalInterface would not find the object and same-process
      // callers would be sent through parcels.
      attachInterface(this, DESCRIPTOR);
    }
    
    /**
     * Returns null for a null binder, the object itself when it lives in this process, and
     * otherwise a Proxy that forwards each call.
     */
    public static IConnectStateListener asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IConnectStateListener))) {
        return (IConnectStateListener)localInterface;
      }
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
      case TRANSACTION_bleOrJpushConnect: 
        // enforceInterface rejects a parcel whose token does not match the descriptor, before any
        // argument is read.
        data.enforceInterface(DESCRIPTOR);
        bleOrJpushConnect(data.readString());
        reply.writeNoException();
        return true;
      case TRANSACTION_bleDisconnect: 
      }
      // transaction 2 is handled after the switch
      data.enforceInterface(DESCRIPTOR);
      bleDisconnect();
      reply.writeNoException();
      return true;
    }
    
    private static class Proxy
      implements IConnectStateListener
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
      
      public void bleDisconnect()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 makes this a blocking two-way call, and readException then rethrows here any
          // exception the receiver reported.
          this.mRemote.transact(TRANSACTION_bleDisconnect, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          // Runs even when transact throws, so both parcels always go back to the pool.
          reply.recycle();
          data.recycle();
        }
      }
      
      public void bleOrJpushConnect(String connectInfo)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(connectInfo);
          this.mRemote.transact(TRANSACTION_bleOrJpushConnect, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
    }
  }
}
