/*
 * Client-side base for Binder proxies. Subclasses build a request with createRequestParcel, which
 * writes the interface token first. They then pass it to transact, which sends it to the remote
 * binder and returns the reply parcel.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for remote proxy implementations.
 */
public class BaseRemoteProxy implements IInterface {

   private final IBinder remote;

   private final String descriptor;

   protected final Parcel transact(int code, Parcel request) throws RemoteException {
       Parcel response = Parcel.obtain();
       try {
           remote.transact(code, request, response, 0);
           // readException rethrows any exception the remote side wrote into the reply. The
           // request is recycled in finally in every case, so callers must not touch it after the
           // call. The caller owns the returned reply.
           response.readException();
       } catch (RuntimeException e) {
           response.recycle();
           throw e;
       } finally {
           request.recycle();
       }
       return response;
   }

   protected final Parcel createRequestParcel() {
       final Parcel parcel = Parcel.obtain();
       parcel.writeInterfaceToken(descriptor);
       return parcel;
   }

   protected BaseRemoteProxy(IBinder remote, String descriptor) {
       this.remote = remote;
       this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
       return remote;
   }
}
