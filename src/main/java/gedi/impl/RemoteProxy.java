/*
 * Sends calls from the client side to a remote service over Android Binder, with one method per
 * transaction code and no two methods sharing a code. Each transaction method obtains a request
 * and a reply Parcel and writes the interface token and then its arguments in a fixed order. It
 * calls transact synchronously, rethrows any exception the service reported through readException,
 * then reads the result where there is one and fills any output arrays in place. The only shared
 * state is the remote binder, which must be assigned before any call. Both parcels are recycled in
 * a finally block, so this happens even when the transaction or a read throws.
 */
package gedi.impl;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements IBaseService
{
  /**
   * Binder of the service that receives every transaction, assigned from outside and also returned
   * by asBinder. If it is still null, the first call throws NullPointerException inside the try
   * block, and both parcels are still recycled.
   */
  public IBinder remote;

  /**
   * Sends three ints, paramArrayOfByte1, an int and paramArrayOfByte2 with their contents.
   * paramArrayOfByte3 and paramArrayOfInt are output buffers: only their lengths go out, and
   * transaction 60 fills them after returning the status.
   */
  public final int encryptData(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte1, int paramInt4, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      // The token lets the receiving side check that the request was written for the same
      // interface; every transaction method here writes this same token first.
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramInt4);
      localParcel1.writeByteArray(paramArrayOfByte2);
      // Only the lengths of the output arrays are sent, so the service knows how much to return; a
      // null output array throws NullPointerException here, before any transaction.
      localParcel1.writeInt(paramArrayOfByte3.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      // Flag 0 makes the call synchronous: the thread blocks until the service has written the
      // reply.
      this.remote.transact(60, localParcel1, localParcel2, 0);
      // Must come before any other read: it consumes the reply's exception header and throws if
      // the service reported an error, so the status below is read only on success.
      localParcel2.readException();
      ret = localParcel2.readInt();
      // Parcel.readByteArray(byte[]) copies into the given array and throws RuntimeException when
      // the reply's length differs from the array's. For example, a 16-byte buffer with a 12-byte
      // reply fails after the status was read, and that status is lost because the exception
      // escapes.
      localParcel2.readByteArray(paramArrayOfByte3);
      localParcel2.readIntArray(paramArrayOfInt);
    }finally
    {
      // Recycling in finally returns both parcels to the pool whether transact, readException or
      // an array read throws; neither parcel may be touched after this.
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Has the same layout as dataEnDecryptForIpek but uses transaction 65 instead of 54. The
   * constant 0 written after paramArrayOfByte2 is a fixed field in the request, not a caller
   * option.
   */
  public final int dataEnDecrypt(int paramInt1, int paramInt2, String paramString, int paramInt3, int paramInt4, byte[] paramArrayOfByte1, int paramInt5, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      // The string sits between ints, so the service must read two ints, the string, then the rest
      // in exactly this order; a null string is written as a null marker rather than failing.
      localParcel1.writeString(paramString);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeInt(paramInt4);
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramInt5);
      localParcel1.writeByteArray(paramArrayOfByte2);
      localParcel1.writeInt(0);
      localParcel1.writeInt(paramArrayOfByte3.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(65, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      // Bytes are read before ints because the reply carries them in that order after the status;
      // swapping the two reads would misalign the reply.
      localParcel2.readByteArray(paramArrayOfByte3);
      localParcel2.readIntArray(paramArrayOfInt);
    }finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Only paramArrayOfByte1 travels as input; paramArrayOfByte2 and paramArrayOfInt are output
   * buffers. With a 16-byte output and an int[1], the request carries 16 and 1, and the reply must
   * hold exactly 16 bytes and 1 int after the status, otherwise the read throws.
   */
  public final int decryptData(int paramInt1, int paramInt2, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramArrayOfByte2.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(62, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte2);
      localParcel2.readIntArray(paramArrayOfInt);
    }finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Writes ten arguments ending with a callback binder under transaction 48, and reads back only
   * the status; no output buffers are involved.
   */
  public final int callWithBinderCallback(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4, int paramInt5, byte[] paramArrayOfByte1, int paramInt6, byte[] paramArrayOfByte2, IPinCallback paramIPinCallback) throws RemoteException
  {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeString(paramString);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeInt(paramInt4);
      localParcel1.writeInt(paramInt5);
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramInt6);
      localParcel1.writeByteArray(paramArrayOfByte2);
      // A non-null callback is cast to PinCallbackStub, so any other IPinCallback implementation
      // throws ClassCastException before transact; null is written as a null binder.
      localParcel1.writeStrongBinder(paramIPinCallback != null ? (PinCallbackStub)paramIPinCallback : null);
      this.remote.transact(48, localParcel1, localParcel2, 0);
      localParcel2.readException();
      i = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }
  
  /**
   * Sends an int and the byte array's contents, not just its length, and reads only the status; a
   * null array is written as a null marker.
   */
  public final int sendBuffer(int paramInt, byte[] paramArrayOfByte) throws RemoteException
  {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeByteArray(paramArrayOfByte);
      this.remote.transact(80, localParcel1, localParcel2, 0);
      localParcel2.readException();
      i = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }
  
  /**
   * paramArrayOfByte1 goes out with its contents, while paramArrayOfByte2 and paramArrayOfInt are
   * sent only by length and filled from the reply after the status.
   */
  public final int loadIpek(int paramInt1, byte[] paramArrayOfByte1, int paramInt2, byte[] paramArrayOfByte2, int[] paramArrayOfInt) throws RemoteException
  {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramArrayOfByte2.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int readInt4 = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte2);
      localParcel2.readIntArray(paramArrayOfInt);

      i = readInt4;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }
  
  /**
   * Apart from the caller's int and the two output lengths, the request carries fixed values: a
   * byte 0, the int 512 and the string Gedi. The service reads them by position, so their order
   * and types must stay as written.
   */
  public final int getGediInfo(int paramInt, byte[] paramArrayOfByte1, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      // Parcel.writeByte stores the value as a full int, so this field still takes an int-sized
      // slot in the request.
      localParcel1.writeByte((byte)0);
      localParcel1.writeInt(512);
      localParcel1.writeInt(paramInt);
      localParcel1.writeInt(paramArrayOfByte1.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      localParcel1.writeString("Gedi");
      this.remote.transact(154, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int readInt = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte1);
      localParcel2.readIntArray(paramArrayOfInt);
      ret = readInt;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }
  
  /**
   * The caller's int sits between two fixed zeros, and the string goes last, after the output
   * lengths; the reply fills paramArrayOfByte1 and paramArrayOfInt.
   */
  public final int getKsnData(int paramInt, byte[] paramArrayOfByte1, int[] paramArrayOfInt, String paramString) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(0);
      localParcel1.writeInt(paramInt);
      localParcel1.writeInt(0);
      localParcel1.writeInt(paramArrayOfByte1.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      localParcel1.writeString(paramString);
      this.remote.transact(7, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte1);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }
  
  /**
   * The request is the text, paramInt1, the fixed value 3, paramInt2 and a trailing fixed 0, so
   * the caller controls only the text and two of the four ints.
   */
  public final int printText(String paramString, int paramInt1, int paramInt2) throws RemoteException {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeString(paramString);
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(3);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(0);
      this.remote.transact(32, localParcel1, localParcel2, 0);
      localParcel2.readException();
      i = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }
  
  /**
   * Sends only the length of paramArrayOfInt and receives the status plus exactly that many ints;
   * an empty array asks for, and must receive, zero ints.
   */
  public final int getPrinterStatus(int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(22, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Returns nothing, but readException still runs, so a failure on the service side surfaces as an
   * exception here.
   */
  public final void registerCaller(String paramString) throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeString(paramString);
      this.remote.transact(118, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  /**
   * Unlike most methods here the string goes first, followed by paramInt1, paramInt2, a fixed 1
   * and paramInt3; only the status is read back.
   */
  public final int readKeyInfo(int paramInt1, int paramInt2, int paramInt3, String paramString) throws RemoteException {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeString(paramString);
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(1);
      localParcel1.writeInt(paramInt3);
      this.remote.transact(142, localParcel1, localParcel2, 0);
      localParcel2.readException();
      i = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }

  /**
   * Ten parameters become eleven request fields after the token: the caller's values, a fixed 0,
   * then the two output lengths. paramArrayOfByte1 and paramArrayOfByte2 travel with their
   * contents.
   */
  public final int dataEnDecryptForIpek(int paramInt1, int paramInt2, String paramString, int paramInt3, int paramInt4, byte[] paramArrayOfByte1, int paramInt5, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeString(paramString);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeInt(paramInt4);
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramInt5);
      localParcel1.writeByteArray(paramArrayOfByte2);
      localParcel1.writeInt(0);
      localParcel1.writeInt(paramArrayOfByte3.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(54, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte3);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Same argument layout as callWithBinderCallback but under transaction 66. The callback is taken
   * as a CallbackStub and written directly, so no cast happens, and null goes out as a null
   * binder.
   */
  public final int loadKey(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4, int paramInt5, byte[] paramArrayOfByte1, int paramInt6, byte[] paramArrayOfByte2, CallbackStub paramCallback) throws RemoteException
  {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeString(paramString);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeInt(paramInt4);
      localParcel1.writeInt(paramInt5);
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramInt6);
      localParcel1.writeByteArray(paramArrayOfByte2);
      localParcel1.writeStrongBinder(paramCallback);
      this.remote.transact(66, localParcel1, localParcel2, 0);
      localParcel2.readException();
      i = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }

  /**
   * Sends an int and the length of paramArrayOfByte, then fills that array from the reply; there
   * is no int output buffer.
   */
  public final int getFreeSpace(int paramInt, byte[] paramArrayOfByte) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeInt(paramArrayOfByte.length);
      this.remote.transact(53, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * paramArrayOfByte1 is output only: its contents are never sent, only its length, and the reply
   * overwrites it along with paramArrayOfInt.
   */
  public final int exchangeBufferArray(int paramInt, byte[] paramArrayOfByte1, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeInt(paramArrayOfByte1.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(79, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte1);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * The bitmap is preceded by a presence flag: 1 and then its flattened form, or 0 alone for null.
   * The service reads the flag before deciding whether a bitmap follows, and the four ints come
   * after in either case.
   */
  public final int printBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3, int paramInt4) throws RemoteException {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      if (paramBitmap != null)
      {
        localParcel1.writeInt(1);
        paramBitmap.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeInt(paramInt4);
      this.remote.transact(30, localParcel1, localParcel2, 0);
      localParcel2.readException();
      i = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }

  /**
   * The caller's array is output only; a zero-length array requests an empty payload, and the
   * reply must then carry an empty byte array.
   */
  public final int readBytes(byte[] paramArrayOfByte) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramArrayOfByte.length);
      this.remote.transact(34, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Takes no input besides the two output lengths; the service must answer with a byte array and
   * an int array of exactly those sizes.
   */
  public final int readBytesAndInts(byte[] paramArrayOfByte, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramArrayOfByte.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(5, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Sends an int and two output lengths; the reply has the same shape as getSerial and getKeyData:
   * status, bytes, then ints.
   */
  public final int readSignature(int paramInt, byte[] paramArrayOfByte1, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeInt(paramArrayOfByte1.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(135, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte1);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Returns the remote binder itself rather than a local object, so whoever takes this binder
   * talks directly to the service.
   */
  @Override
  public final IBinder asBinder(){
    return this.remote;
  }

  /**
   * Takes no arguments; the two ints sent, 5 and 0, are fixed in the request.
   */
  public final int buzzer() throws RemoteException
  {
    int localInt = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(5);
      localParcel1.writeInt(0);
      this.remote.transact(100, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      localInt = i;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return localInt;
  }

  /**
   * Declares no checked exception; the catch hands every Throwable, RemoteException included, to
   * sneakyThrow, which rethrows it unchanged. Callers cannot catch RemoteException by name around
   * this call, because the compiler sees no checked exception, so they must catch Exception or
   * Throwable.
   */
  public final int getSecurityLevel(int paramInt1, int paramInt2){
    try
    {
      int i = -1;
      Parcel localParcel1 = Parcel.obtain();
      Parcel localParcel2 = Parcel.obtain();
      try
      {
        localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
        localParcel1.writeInt(paramInt1);
        localParcel1.writeInt(paramInt2);
        this.remote.transact(6, localParcel1, localParcel2, 0);
        localParcel2.readException();
        int ret = localParcel2.readInt();
        i =ret;
      }
      finally
      {
        localParcel2.recycle();
        localParcel1.recycle();
      }
      return i;
    }
    catch (Throwable localThrowable)
    {
      // The throw exists only for the compiler; sneakyThrow never returns, so control never
      // reaches it.
      throw sneakyThrow(localThrowable);
    }
  }

  /**
   * Writes the five ints in parameter order under transaction 47 and reads only the status.
   */
  public final int invokeFiveInts(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) throws RemoteException
  {
    int i = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeInt(paramInt4);
      localParcel1.writeInt(paramInt5);
      this.remote.transact(47, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int ret = localParcel2.readInt();
      i = ret;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return i;
  }

  /**
   * The request holds only the interface token; resetHardware, getState, getMode and printInfo
   * share this shape but use different codes.
   */
  public final int reset() throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(45, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * The caller's array sizes decide how much the service must return; the reply is the status,
   * then exactly that many bytes and ints.
   */
  public final int getSerial(int paramInt, byte[] paramArrayOfByte1, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeInt(paramArrayOfByte1.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(61, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte1);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * paramArrayOfByte1 goes out with its contents, while paramArrayOfByte2 is sent only by length.
   * Passing the same array as both would send its old contents and then overwrite it with the
   * reply.
   */
  public final int writeBufferRead(byte[] paramArrayOfByte1, int paramInt, byte[] paramArrayOfByte2, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeByteArray(paramArrayOfByte1);
      localParcel1.writeInt(paramInt);
      localParcel1.writeInt(paramArrayOfByte2.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(134, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte2);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Four ints and then the two output lengths are sent; the byte and int buffers are filled after
   * the status.
   */
  public final int getKeyData(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      localParcel1.writeInt(paramInt4);
      localParcel1.writeInt(paramArrayOfByte.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(63, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Only the two output lengths are sent under transaction 8, and both buffers are overwritten
   * from the reply.
   */
  public final int getCounterValue(byte[] paramArrayOfByte, int[] paramArrayOfInt) throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      localParcel1.writeInt(paramArrayOfByte.length);
      localParcel1.writeInt(paramArrayOfInt.length);
      this.remote.transact(8, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
      localParcel2.readByteArray(paramArrayOfByte);
      localParcel2.readIntArray(paramArrayOfInt);
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Reads a string instead of an int status; readString gives null when the service wrote null, so
   * callers must handle a null result.
   */
  public final String getVersion() throws RemoteException {
    String ret = null;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(133, localParcel1, localParcel2, 0);
      localParcel2.readException();
      String str = localParcel2.readString();
      ret = str;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Sends only the token under transaction 2 and returns the int the service wrote.
   */
  public final int getState() throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }
  public final int resetHardware() throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(23, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Same token-only request as getState, but under transaction 74.
   */
  public final int getMode() throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(74, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Same token-only request as getState, but under transaction 25.
   */
  public final int printInfo() throws RemoteException {
    int ret = -1;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(25, localParcel1, localParcel2, 0);
      localParcel2.readException();
      ret = localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  /**
   * Uses transaction 206 with no arguments. The result may be null, just as with getVersion.
   */
  public final String getName() throws RemoteException {
    String ret = null;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(206, localParcel1, localParcel2, 0);
      localParcel2.readException();
      String str = localParcel2.readString();
      ret = str;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return ret;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, and the cast is erased at run time, so
    // the original throwable is thrown as it is. The RuntimeException return type only lets
    // callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

}
