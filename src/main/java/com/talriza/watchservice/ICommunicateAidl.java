package com.talriza.watchservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talriza.watchservice.common.IConnectStateListener;
import com.talriza.watchservice.common.IStringTransmitListener;

/**
 * Binder interface of the watch-service app's communication service (bound with action
 * com.talriza.aidl.ble.watchservice). Stub receives the calls in the service process and Proxy
 * forwards them from AidlCommunicate.
 */
public interface ICommunicateAidl
  extends IInterface
{
  public abstract void setOnReceiveMessageListener(IStringTransmitListener listener)
    throws RemoteException;

  public abstract void setBleConnectStateListener(IConnectStateListener listener)
    throws RemoteException;

  public abstract boolean isBleConnect()
    throws RemoteException;

  public abstract void startAdvertiser()
    throws RemoteException;

  public abstract void stopAdvertiser()
    throws RemoteException;

  public abstract void sendMessage(String message, String action)
    throws RemoteException;

  public abstract void sendMessageSliming(String message, String action)
    throws RemoteException;

  public abstract void sendMessageImmediately(String message, String action)
    throws RemoteException;

  public abstract void sendNotification(String notification)
    throws RemoteException;

  public abstract void setPowerReminder(boolean enabled)
    throws RemoteException;

  public abstract boolean getPowerReminder()
    throws RemoteException;

  public abstract void setScheduleReminder(boolean enabled)
    throws RemoteException;

  public abstract boolean getScheduleReminder()
    throws RemoteException;

  public abstract void setSweetWordsReminder(boolean enabled)
    throws RemoteException;

  public abstract boolean getSweetWordsReminder()
    throws RemoteException;

  public abstract void setSedentarinessReminder(boolean enabled)
    throws RemoteException;

  public abstract boolean getSedentarinessReminder()
    throws RemoteException;

  public abstract void setMobileAwayBodyRemind(boolean enabled)
    throws RemoteException;

  public abstract boolean getMobileAwayBodyRemind()
    throws RemoteException;

  public abstract void setConstantLight(boolean enabled)
    throws RemoteException;

  public abstract void setClickScreenLight(boolean enabled)
    throws RemoteException;

  public abstract String getAdvertiseData()
    throws RemoteException;

  public static abstract class Stub
    extends Binder
    implements ICommunicateAidl
  {
    private static final String DESCRIPTOR = "com.talriza.watchservice.ICommunicateAidl";
    /**
     * These codes are the wire contract. Proxy.transact and onTransact must use the same number
     * for each method, or a call runs the wrong method.
     */
    static final int TRANSACTION_setOnReceiveMessageListener = 1;
    static final int TRANSACTION_setBleConnectStateListener = 2;
    static final int TRANSACTION_isBleConnect = 3;
    static final int TRANSACTION_startAdvertiser = 4;
    static final int TRANSACTION_stopAdvertiser = 5;
    static final int TRANSACTION_sendMessage = 6;
    static final int TRANSACTION_sendMessageSliming = 7;
    static final int TRANSACTION_sendMessageImmediately = 8;
    static final int TRANSACTION_sendNotification = 9;
    static final int TRANSACTION_setPowerReminder = 10;
    static final int TRANSACTION_getPowerReminder = 11;
    static final int TRANSACTION_setScheduleReminder = 12;
    static final int TRANSACTION_getScheduleReminder = 13;
    static final int TRANSACTION_setSweetWordsReminder = 14;
    static final int TRANSACTION_getSweetWordsReminder = 15;
    static final int TRANSACTION_setSedentarinessReminder = 16;
    static final int TRANSACTION_getSedentarinessReminder = 17;
    static final int TRANSACTION_setMobileAwayBodyRemind = 18;
    static final int TRANSACTION_getMobileAwayBodyRemind = 19;
    static final int TRANSACTION_setConstantLight = 20;
    static final int TRANSACTION_setClickScreenLight = 21;
    static final int TRANSACTION_getAdvertiseData = 22;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * A binder from this process yields its own object; any other binder is wrapped in a Proxy,
     * and null gives null.
     */
    public static ICommunicateAidl asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ICommunicateAidl))) {
        return (ICommunicateAidl)localInterface;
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
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_setOnReceiveMessageListener:
      {
        data.enforceInterface(DESCRIPTOR);
        setOnReceiveMessageListener(IStringTransmitListener.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_setBleConnectStateListener:
      {
        data.enforceInterface(DESCRIPTOR);
        setBleConnectStateListener(IConnectStateListener.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_isBleConnect:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = isBleConnect();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_startAdvertiser:
      {
        data.enforceInterface(DESCRIPTOR);
        startAdvertiser();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_stopAdvertiser:
      {
        data.enforceInterface(DESCRIPTOR);
        stopAdvertiser();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_sendMessage:
      {
        data.enforceInterface(DESCRIPTOR);
        sendMessage(data.readString(), data.readString());
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_sendMessageSliming:
      {
        data.enforceInterface(DESCRIPTOR);
        sendMessageSliming(data.readString(), data.readString());
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_sendMessageImmediately:
      {
        data.enforceInterface(DESCRIPTOR);
        sendMessageImmediately(data.readString(), data.readString());
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_sendNotification:
      {
        data.enforceInterface(DESCRIPTOR);
        sendNotification(data.readString());
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_setPowerReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        setPowerReminder(data.readInt() != 0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getPowerReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = getPowerReminder();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_setScheduleReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        setScheduleReminder(data.readInt() != 0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getScheduleReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = getScheduleReminder();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_setSweetWordsReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        setSweetWordsReminder(data.readInt() != 0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getSweetWordsReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = getSweetWordsReminder();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_setSedentarinessReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        setSedentarinessReminder(data.readInt() != 0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getSedentarinessReminder:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = getSedentarinessReminder();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_setMobileAwayBodyRemind:
      {
        data.enforceInterface(DESCRIPTOR);
        setMobileAwayBodyRemind(data.readInt() != 0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getMobileAwayBodyRemind:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = getMobileAwayBodyRemind();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_setConstantLight:
      {
        data.enforceInterface(DESCRIPTOR);
        setConstantLight(data.readInt() != 0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_setClickScreenLight:
      {
        data.enforceInterface(DESCRIPTOR);
        setClickScreenLight(data.readInt() != 0);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getAdvertiseData:
      {
        data.enforceInterface(DESCRIPTOR);
        String result = getAdvertiseData();
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy
      implements ICommunicateAidl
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

      public void setOnReceiveMessageListener(IStringTransmitListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_setOnReceiveMessageListener, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setBleConnectStateListener(IConnectStateListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_setBleConnectStateListener, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isBleConnect()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_isBleConnect, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void startAdvertiser()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_startAdvertiser, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void stopAdvertiser()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_stopAdvertiser, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void sendMessage(String message, String action)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(message);
          data.writeString(action);
          this.mRemote.transact(Stub.TRANSACTION_sendMessage, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void sendMessageSliming(String message, String action)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(message);
          data.writeString(action);
          this.mRemote.transact(Stub.TRANSACTION_sendMessageSliming, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void sendMessageImmediately(String message, String action)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(message);
          data.writeString(action);
          this.mRemote.transact(Stub.TRANSACTION_sendMessageImmediately, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void sendNotification(String notification)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(notification);
          this.mRemote.transact(Stub.TRANSACTION_sendNotification, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setPowerReminder(boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setPowerReminder, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean getPowerReminder()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_getPowerReminder, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setScheduleReminder(boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setScheduleReminder, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean getScheduleReminder()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_getScheduleReminder, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setSweetWordsReminder(boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setSweetWordsReminder, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean getSweetWordsReminder()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_getSweetWordsReminder, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setSedentarinessReminder(boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setSedentarinessReminder, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean getSedentarinessReminder()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_getSedentarinessReminder, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setMobileAwayBodyRemind(boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setMobileAwayBodyRemind, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean getMobileAwayBodyRemind()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_getMobileAwayBodyRemind, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setConstantLight(boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setConstantLight, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setClickScreenLight(boolean enabled)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(enabled ? 1 : 0);
          this.mRemote.transact(Stub.TRANSACTION_setClickScreenLight, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getAdvertiseData()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_getAdvertiseData, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

    }
  }
}
