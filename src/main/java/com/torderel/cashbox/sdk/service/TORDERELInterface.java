/*
 * Binder contract with four calls: version code, version name, registering a result callback, and
 * release. Stub is the service side: its constructor attaches it under DESCRIPTOR, and onTransact
 * unpacks each numbered transaction and runs the matching method. Proxy is the client side: each
 * method goes through call, which writes the interface token, sends one transaction and checks the
 * reply for a remote exception. asInterface chooses between the local object and a Proxy.
 */
package com.torderel.cashbox.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the plugin's PayService. Both peers must agree on the descriptor and the
 * transaction codes.
 */
public interface TORDERELInterface extends IInterface {

	public int getSdkVersionCode() throws RemoteException;

	public String getSdkVersionName() throws RemoteException;

	/**
	 * The callback travels as its binder, so the service can call back into the client's process.
	 */
	public void registCallback(TORDERELResultInterface callback) throws RemoteException;

	public void release() throws RemoteException;

	public static abstract class Stub extends Binder implements TORDERELInterface {
		private static final String DESCRIPTOR = "com.torderel.cashbox.sdk.service.TORDERELInterface";
		/**
		 * If one side changes a code, the other side runs a different method for it, or none.
		 */
		static final int TRANSACTION_getSdkVersionCode = 1;
		static final int TRANSACTION_getSdkVersionName = 2;
		static final int TRANSACTION_registCallback = 3;
		static final int TRANSACTION_release = 4;

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in the same
			// process finds it.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. In the same process the local object is returned
		 * directly; otherwise calls go through a Proxy.
		 */
		public static TORDERELInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof TORDERELInterface)) {
				return (TORDERELInterface) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				// INTERFACE_TRANSACTION asks for the descriptor and carries no interface token, so
				// it is answered without enforceInterface.
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getSdkVersionCode:
				// enforceInterface throws a SecurityException when the caller's token does not
				// match DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				int code1 = getSdkVersionCode();
				// The no-exception header has to come before the result, because Proxy's
				// readException consumes it before readInt.
				reply.writeNoException();
				reply.writeInt(code1);
				return true;
			case TRANSACTION_getSdkVersionName:
				data.enforceInterface(DESCRIPTOR);
				String name = getSdkVersionName();
				reply.writeNoException();
				reply.writeString(name);
				return true;
			case TRANSACTION_registCallback:
				data.enforceInterface(DESCRIPTOR);
				// A null binder becomes a null callback through asInterface.
				registCallback(TORDERELResultInterface.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_release:
				data.enforceInterface(DESCRIPTOR);
				release();
				reply.writeNoException();
				return true;
			default:
				// Unknown codes go to Binder's own handling, which returns false for them.
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements TORDERELInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public int getSdkVersionCode() throws RemoteException {
				// The reply is recycled in finally even if reading it fails.
				Parcel reply = call(TRANSACTION_getSdkVersionCode, null);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}

			public String getSdkVersionName() throws RemoteException {
				Parcel reply = call(TRANSACTION_getSdkVersionName, null);
				try {
					return reply.readString();
				} finally {
					reply.recycle();
				}
			}

			public void registCallback(TORDERELResultInterface callback) throws RemoteException {
				// The reply holds no value, so it is recycled straight after call has checked it
				// for an exception.
				call(TRANSACTION_registCallback, callback != null ? callback.asBinder() : null).recycle();
			}

			public void release() throws RemoteException {
				call(TRANSACTION_release, null).recycle();
			}

			/**
			 * Sends one blocking transaction, with an optional binder argument, and returns the
			 * reply positioned after the exception header.
			 */
			private Parcel call(int code, IBinder arg) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Only registCallback carries an argument; for the other codes arg is not
					// written.
					if (code == TRANSACTION_registCallback) {
						data.writeStrongBinder(arg);
					}
					// Flags 0 makes the call synchronous: transact returns after the remote
					// onTransact has run.
					mRemote.transact(code, data, reply, 0);
					// readException rethrows an exception the remote side wrote, such as the
					// SecurityException from enforceInterface.
					reply.readException();
					return reply;
				} catch (RemoteException e) {
					// On a RemoteException the caller never receives the reply, so it is recycled
					// here. On success the caller owns the reply and recycles it.
					reply.recycle();
					throw e;
				} finally {
					// The request parcel is released whether the call returns or throws.
					data.recycle();
				}
			}
		}
	}
}
