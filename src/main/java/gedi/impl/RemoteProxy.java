package gedi.impl;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side Binder proxy for the remote "wangpos.sdk4.base.IBaseService". Each method packs its
 * arguments into a request parcel in a fixed order, sends it with a fixed transaction code and
 * unpacks the reply in a fixed order. The receiving side reads fields positionally, so the order
 * of writes, the constant values written between arguments and the transaction codes must stay
 * exactly as they are, or the service will misread the request.
 */
public final class RemoteProxy implements IBaseService
{
  /**
   * Every method dereferences this binder, so it must be set before any call is made; a null value
   * fails with a NullPointerException on the first transact.
   */
  public IBinder remote;

  /**
   * Sends key and uid whole, but sends only the lengths of
   * outBuffer and outLength. Those two arrays act as output buffers that the reply
   * fills in place, so both must be non-null and already sized by the caller. An empty output
   * array still gets written as a length of 0.
   */
  public final int encryptData(int keyType, int block, int keyLength, byte[] key, int uidLength, byte[] uid, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(keyType);
      data.writeInt(block);
      data.writeInt(keyLength);
      data.writeByteArray(key);
      data.writeInt(uidLength);
      data.writeByteArray(uid);
      // The service receives only the length here, not the contents. The reply later copies into
      // this same array, so its size is fixed from this point on.
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      // The boolean that transact returns is ignored. The reply is read in the same way whether or
      // not the call was handled, so a missing or failed transaction shows up only through
      // readException or the values that follow.
      this.remote.transact(60, data, reply, 0);
      // Rethrows any exception the service wrote into the reply. It must come before any other
      // read from the reply, because the status header sits first in the parcel.
      reply.readException();
      ret = reply.readInt();
      // Parcel.readByteArray copies into the caller's array and throws RuntimeException("bad array
      // lengths") if the length in the reply differs from the array's length. The length sent
      // earlier is what keeps the two in step.
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }finally
    {
      // The reply parcel is recycled first, then the request. This runs even when transact or a
      // read throws, so pooled parcels are always returned. Neither parcel may be used after this
      // point.
      reply.recycle();
      data.recycle();
    }
    // Returns -1 only if the body throws before ret is assigned. In that case the exception
    // propagates anyway, so a normal return always carries the service's own int.
    return ret;
  }

  /**
   * Has the same layout as dataEnDecryptForIpek but uses transaction 65 instead of 54. The
   * constant 0 written after dataIn is a fixed field in the request, not a caller
   * option.
   */
  public final int dataEnDecrypt(int algorithm, int operation, String keyName, int encryptMode, int ivLength, byte[] iv, int dataLength, byte[] dataIn, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(algorithm);
      data.writeInt(operation);
      data.writeString(keyName);
      data.writeInt(encryptMode);
      data.writeInt(ivLength);
      data.writeByteArray(iv);
      data.writeInt(dataLength);
      data.writeByteArray(dataIn);
      // A fixed 0 that the service expects at this position. Removing it shifts every later field
      // in the request.
      data.writeInt(0);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(65, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * blockData goes out whole, while outBuffer and outLength are output
   * buffers that are sent only by length and then filled from the reply.
   */
  public final int decryptData(int block, int blockLength, byte[] blockData, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(block);
      data.writeInt(blockLength);
      data.writeByteArray(blockData);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(62, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * Passes a callback binder so the service can call back into this process. If callback
   * is not null, it must actually be a PinCallbackStub, or the cast throws ClassCastException
   * before anything is sent.
   */
  public final int callWithBinderCallback(int blockFormat, String keyName, int minLength, int maxLength, int timeout, int allowNullPin, byte[] pan, int offlinePin, byte[] extra, IPinCallback callback) throws RemoteException
  {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(blockFormat);
      data.writeString(keyName);
      data.writeInt(minLength);
      data.writeInt(maxLength);
      data.writeInt(timeout);
      data.writeInt(allowNullPin);
      data.writeByteArray(pan);
      data.writeInt(offlinePin);
      data.writeByteArray(extra);
      // A null callback is written as a null binder, so the service sees that no callback was
      // supplied rather than the call failing.
      data.writeStrongBinder(callback != null ? (PinCallbackStub)callback : null);
      this.remote.transact(48, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }
  
  /**
   * Input only: the array is sent whole. A null array is written by Parcel as length -1.
   */
  public final int sendBuffer(int page, byte[] pageData) throws RemoteException
  {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(page);
      data.writeByteArray(pageData);
      this.remote.transact(80, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }
  
  public final int loadIpek(int maxLength, byte[] apdu, int apduLength, byte[] outBuffer, int[] outLength) throws RemoteException
  {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(maxLength);
      data.writeByteArray(apdu);
      data.writeInt(apduLength);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }
  
  /**
   * The caller supplies only the timeout and the two output buffers. Every other field
   * is a constant: the byte 0, the int 512 and the string "Gedi" are part of the request format
   * for transaction 154.
   */
  public final int getGediInfo(int timeout, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      // writeByte occupies a full 4-byte slot in a Parcel, so the service has to read it back as a
      // byte at this exact position.
      data.writeByte((byte)0);
      data.writeInt(512);
      data.writeInt(timeout);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      data.writeString("Gedi");
      this.remote.transact(154, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }
  
  /**
   * Two fixed zeros surround index. The name goes last, after the output lengths, and its
   * position in the request must be kept.
   */
  public final int getKsnData(int index, byte[] outBuffer, int[] outLength, String name) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(0);
      data.writeInt(index);
      data.writeInt(0);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      data.writeString(name);
      this.remote.transact(7, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }
  
  /**
   * The constants 3 and 0 sit between the caller's ints at fixed positions that the service
   * expects.
   */
  public final int printText(String text, int type, int height) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeString(text);
      data.writeInt(type);
      data.writeInt(3);
      data.writeInt(height);
      data.writeInt(0);
      this.remote.transact(32, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }
  
  public final int getPrinterStatus(int[] status) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(status.length);
      this.remote.transact(22, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readIntArray(status);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * Has no return value. A remote failure reaches the caller only as an exception from
   * readException.
   */
  public final void registerCaller(String packageName) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeString(packageName);
      this.remote.transact(118, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * The string is written first here, unlike in the int-led methods. The fixed 1 between height
   * and whiteSpace is part of the request format.
   */
  public final int readKeyInfo(int width, int height, int whiteSpace, String text) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeString(text);
      data.writeInt(width);
      data.writeInt(height);
      data.writeInt(1);
      data.writeInt(whiteSpace);
      this.remote.transact(142, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int dataEnDecryptForIpek(int algorithm, int operation, String keyName, int encryptMode, int ivLength, byte[] iv, int dataLength, byte[] dataIn, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(algorithm);
      data.writeInt(operation);
      data.writeString(keyName);
      data.writeInt(encryptMode);
      data.writeInt(ivLength);
      data.writeByteArray(iv);
      data.writeInt(dataLength);
      data.writeByteArray(dataIn);
      data.writeInt(0);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(54, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * Works like callWithBinderCallback but takes a CallbackStub directly, so no cast can fail. A
   * null listener is sent as a null binder.
   */
  public final int loadKey(int blockFormat, String keyName, int minLength, int maxLength, int timeout, int allowNullPin, byte[] pan, int offlinePin, byte[] extra, CallbackStub callback) throws RemoteException
  {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(blockFormat);
      data.writeString(keyName);
      data.writeInt(minLength);
      data.writeInt(maxLength);
      data.writeInt(timeout);
      data.writeInt(allowNullPin);
      data.writeByteArray(pan);
      data.writeInt(offlinePin);
      data.writeByteArray(extra);
      data.writeStrongBinder(callback);
      this.remote.transact(66, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * buffer is output only. The service is told its length and fills it, so its size must
   * match the length the reply carries.
   */
  public final int getFreeSpace(int length, byte[] buffer) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(length);
      data.writeInt(buffer.length);
      this.remote.transact(53, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(buffer);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int exchangeBufferArray(int page, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(page);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(79, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * A Bitmap is preceded by a presence flag: 1 followed by the bitmap's parcel data, or 0 with
   * nothing after it. The service reads the flag to decide whether a bitmap follows, so the four
   * ints always come after it.
   */
  public final int printBitmap(Bitmap bitmap, int width, int height, int alignment, int offset) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      if (bitmap != null)
      {
        data.writeInt(1);
        bitmap.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      data.writeInt(width);
      data.writeInt(height);
      data.writeInt(alignment);
      data.writeInt(offset);
      this.remote.transact(30, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int readBytes(byte[] buffer) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(buffer.length);
      this.remote.transact(34, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(buffer);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int readBytesAndInts(byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(5, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int readSignature(int index, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(index);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(135, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  @Override
  public final IBinder asBinder(){
    return this.remote;
  }

  /**
   * Sends the fixed pair 5 and 0 with transaction 100. The caller has no input here.
   */
  public final int buzzer() throws RemoteException
  {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(5);
      data.writeInt(0);
      this.remote.transact(100, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * Declares no checked exceptions, yet a RemoteException from transact or readException still
   * reaches the caller unchanged through sneakyThrow. Callers should be ready to catch it even
   * though the signature does not say so.
   */
  public final int getSecurityLevel(int slot, int operation){
    try
    {
      int ret = -1;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
        data.writeInt(slot);
        data.writeInt(operation);
        this.remote.transact(6, data, reply, 0);
        reply.readException();
        ret = reply.readInt();
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
      return ret;
    }
    catch (Throwable e)
    {
      // sneakyThrow always throws, so this throw statement never completes normally. It exists
      // only to satisfy the compiler's check that the method returns or throws.
      throw sneakyThrow(e);
    }
  }

  public final int invokeFiveInts(int blue, int orange, int green, int red, int on) throws RemoteException
  {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(blue);
      data.writeInt(orange);
      data.writeInt(green);
      data.writeInt(red);
      data.writeInt(on);
      this.remote.transact(47, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int reset() throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(45, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int getSerial(int block, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(block);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(61, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * password is input and is sent whole. outBuffer and outLength are output
   * buffers that are sent only by their lengths.
   */
  public final int writeBufferRead(byte[] password, int passwordLength, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeByteArray(password);
      data.writeInt(passwordLength);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(134, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int getKeyData(int operation, int block, int value, int destination, byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(operation);
      data.writeInt(block);
      data.writeInt(value);
      data.writeInt(destination);
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(63, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int getCounterValue(byte[] outBuffer, int[] outLength) throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      data.writeInt(outBuffer.length);
      data.writeInt(outLength.length);
      this.remote.transact(8, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
      reply.readByteArray(outBuffer);
      reply.readIntArray(outLength);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * Returns whatever string the service wrote, which may be null. It also stays null if reading
   * the reply throws before the assignment, although the exception then propagates.
   */
  public final String getVersion() throws RemoteException {
    String ret = null;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(133, data, reply, 0);
      reply.readException();
      ret = reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int getState() throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }
  public final int resetHardware() throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(23, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int getMode() throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(74, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  public final int printInfo() throws RemoteException {
    int ret = -1;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(25, data, reply, 0);
      reply.readException();
      ret = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  /**
   * Uses transaction 206 with no arguments. The result may be null, just as with getVersion.
   */
  public final String getName() throws RemoteException {
    String ret = null;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("wangpos.sdk4.base.IBaseService");
      this.remote.transact(206, data, reply, 0);
      reply.readException();
      ret = reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    return ret;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Because of erasure, the cast to T is not checked at run time, so any Throwable passes
    // through unchanged. The declared RuntimeException return type lets callers write throw
    // sneakyThrow(t).
    throw (T) thrown;
  }

}
