/*
 * Binder IPC interface that sends pay, ret and auth results back as JSON strings; the ret call
 * also carries an optional SignBitmap. Stub is the receiving side: onTransact unpacks each
 * incoming transaction by its code and calls the matching method. Proxy is the sending side: it
 * writes the interface token and the arguments into a Parcel, calls transact on the remote binder
 * and rethrows any exception the other side reported. Both sides must agree on DESCRIPTOR, the
 * transaction codes and the order of the arguments.
 */
package com.torderel.cashbox.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TORDERELResultInterface extends IInterface {

	public void payResultCallback(String resultJsonStr) throws RemoteException;

	public void retResultCallback(String resultJsonStr, SignBitmap result)
			throws RemoteException;

	public void authResultCallback(String resultJsonStr) throws RemoteException;

	public static abstract class Stub extends Binder implements
			TORDERELResultInterface {
		/**
		 * Token that enforceInterface checks, so calls stamped with another descriptor are
		 * rejected.
		 */
		private static final String DESCRIPTOR = "com.torderel.cashbox.sdk.service.TORDERELResultInterface";
		static final int TRANSACTION_payResultCallback = 1;
		static final int TRANSACTION_retResultCallback = 2;
		static final int TRANSACTION_authResultCallback = 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A binder in the same process yields the local object, so nothing is parceled; any other
		 * binder is wrapped in a Proxy. A null binder gives null.
		 */
		public static TORDERELResultInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof TORDERELResultInterface)) {
				return (TORDERELResultInterface) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean _result;
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				_result = true;
				break;
			case TRANSACTION_payResultCallback:
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				payResultCallback(_arg0);
				reply.writeNoException();
				_result = true;
				break;
			case TRANSACTION_retResultCallback:
				data.enforceInterface(DESCRIPTOR);
				_arg0 = data.readString();
				SignBitmap _arg1;
				// A leading int marks presence: 0 means the SignBitmap was null, and any other
				// value means its data follows. This matches the flag Proxy.retResultCallback
				// writes.
				if (data.readInt() != 0)
					_arg1 = SignBitmap.CREATOR
							.createFromParcel(data);
				else {
					_arg1 = null;
				}
				retResultCallback(_arg0, _arg1);
				reply.writeNoException();
				_result = true;
				break;
			case TRANSACTION_authResultCallback:
				data.enforceInterface(DESCRIPTOR);
				_arg0 = data.readString();
				authResultCallback(_arg0);
				reply.writeNoException();
				_result = true;
				break;
			default:
				// Codes not handled here go to Binder's default handling.
				_result = super.onTransact(code, data, reply, flags);
			}
			return _result;
		}

		private static class Proxy implements TORDERELResultInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void payResultCallback(String resultJsonStr)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(resultJsonStr);
					mRemote.transact(
							Stub.TRANSACTION_payResultCallback,
							_data, _reply, 0);
					// transact with flags 0 blocks until the reply arrives, and readException
					// rethrows an exception that the remote side wrote.
					_reply.readException();
				} finally {
					// Both parcels are recycled in finally, so they return to the pool even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void retResultCallback(String resultJsonStr,
					SignBitmap result) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(resultJsonStr);
					if (result != null) {
						_data.writeInt(1);
						result.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(
							Stub.TRANSACTION_retResultCallback,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void authResultCallback(String resultJsonStr)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(resultJsonStr);
					mRemote.transact(
							Stub.TRANSACTION_authResultCallback,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

	}
}
