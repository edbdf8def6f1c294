/*
 * Client for a separate payment plugin app. A process-wide singleton binds the plugin's service,
 * registers a binder stub for results, and launches the plugin's activity with intent extras for
 * trades, queries and API-key auth. regist sets the context and binds. onServiceConnected then
 * stores the AIDL interface and sets mConnected, which startTrading and authWithAPIKey check.
 * mPayResultInterface turns plugin JSON into numeric codes for the stored TradingStateCallback or
 * AuthCallback. unRegist unbinds and clears the context, while release clears the callback and
 * interface but keeps the binding.
 */
package com.torderel.cashbox.sdk.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torderel.cashbox.sdk.service.TORDERELInterface;
import com.torderel.cashbox.sdk.service.TORDERELResultInterface;
import com.torderel.cashbox.sdk.service.SignBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class Cashbox implements ICashboxApi {

    /**
     * checkPlugInstall compares against this value: an installed version 11 counts as not
     * installed, while 12 or above counts as installed.
     */
    private static final int LAST_VERSION_CODE = 12;// 服务插件最新的版本号，用于检查本地插件是否为最新版本

    private static final String TAG = Cashbox.class.getSimpleName();

    // 保存交易结果的回调实体
    private TradingStateCallback mTradingStateCallback;

    /**
     * Set only by authWithAPIKey after the plugin activity has started; authResultCallback reads
     * it when the auth result arrives.
     */
    private AuthCallback mAuthCallback;

    /**
     * True only after onServiceConnected has both obtained the interface and registered
     * mPayResultInterface, and cleared on disconnect. While it is false, startTrading only writes
     * a log line.
     */
    private boolean mConnected = false;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 接口主线程handle
     */
    private Handler mMainLooperHandler;

    /**
     * aidl通信使用
     */
    private TORDERELInterface mTordeRelInterface;

    /**
     * Created lazily by the first getInstance or regist and kept for the life of the process;
     * regist reuses it and only passes in a new context.
     */
    private static Cashbox sCashbox;

    /**
     * Non-null only while a package-added receiver is registered. registerIntentReceivers, the
     * receiver itself and unRegist each unregister it and set this back to null.
     */
    private PlugInstalledReceiver mInstalledReceiver;

    /**
     * Binder stub handed to the plugin through registCallback in onServiceConnected.
     * payResultCallback and authResultCallback post to mMainLooperHandler, so the app's callbacks
     * run on the main thread rather than the thread that delivered the remote call.
     */
    TORDERELResultInterface.Stub mPayResultInterface = new TORDERELResultInterface.Stub() {

        @Override
        public void payResultCallback(final String resultJsonStr)
                throws RemoteException {
            Log.e(getClass().toString(), "payResultCallback   resultStr:"
                    + resultJsonStr);
            // With no trade callback stored, the result is only logged and dropped; nothing keeps
            // it for a later startTrading.
            if (mTradingStateCallback != null) {
                mMainLooperHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A release() that ran after the post has dropped the callback.
                        if (mTradingStateCallback == null) {
                            return;
                        }
                        // Empty or null text maps to code -1, and text that is not a JSON object
                        // maps to -2. Both carry error code "0" and the raw text in the message.
                        if (TextUtils.isEmpty(resultJsonStr)) {
                            mTradingStateCallback.onTradingCallback(-1, null, null,
                                    new ErrorMsg("0", "plug message is null:" + resultJsonStr));
                        } else {
                            try {
                                processPayResult(resultJsonStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mTradingStateCallback.onTradingCallback(-2, null, null,
                                        new ErrorMsg("0", "plug message is not json object:"
                                                + resultJsonStr));
                            }
                        }
                    }

                    // Maps the plugin's JSON to a result code. paySuccess true gives 0 with an
                    // empty ErrorMsg, paySuccess false gives 1001, and a missing paySuccess key
                    // gives 1002; the last two copy errorCode and errorMsg. Example:
                    // {"paySuccess":false,"errorCode":"E1"} yields 1001 with code E1 and an empty
                    // message, since optString returns an empty string for a missing key.
                    private void processPayResult(String resultJsonStr) throws JSONException {
                        JSONObject jsonObject = new JSONObject(resultJsonStr);
                        if (jsonObject.has("paySuccess")) {
                            boolean isSuccess = jsonObject.optBoolean("paySuccess");
                            if (isSuccess) {
                                mTradingStateCallback.onTradingCallback(
                                        0,
                                        jsonObject, null, new ErrorMsg());
                            } else {
                                ErrorMsg errorMsg = new ErrorMsg(
                                        jsonObject.optString("errorCode"),
                                        jsonObject.optString("errorMsg"));
                                mTradingStateCallback.onTradingCallback(
                                        1001,
                                        jsonObject, null, errorMsg);
                            }
                        } else {
                            ErrorMsg errorMsg = new ErrorMsg(jsonObject.optString("errorCode"),
                                    jsonObject.optString("errorMsg"));
                            mTradingStateCallback.onTradingCallback(
                                    1002,
                                    jsonObject, null, errorMsg);
                        }
                    }
                });
            } else {
                Log.e(getClass().toString(), "trading callback is null");
            }
        }

        // Uses the same mapping as processPayResult, with three differences. The callback runs
        // directly on the calling thread instead of being posted. Only the success case forwards
        // signBitmap; 1001 and 1002 pass null. An empty string fails to parse, so it reports -2
        // here rather than -1.
        @Override
        public void retResultCallback(final String resultJsonStr, SignBitmap signBitmap) throws RemoteException {
            if (mTradingStateCallback != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resultJsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mTradingStateCallback.onTradingCallback(-2, null, null,
                            new ErrorMsg("0", "plug message is not json object:" + resultJsonStr));
                    return;
                }
                if (jsonObject.has("paySuccess")) {
                    boolean isSuccess = jsonObject.optBoolean("paySuccess");
                    if (isSuccess) {
                        mTradingStateCallback.onTradingCallback(
                                0,
                                jsonObject, signBitmap, new ErrorMsg());
                    } else {
                        ErrorMsg errorMsg = new ErrorMsg(
                                jsonObject.optString("errorCode"),
                                jsonObject.optString("errorMsg"));
                        mTradingStateCallback.onTradingCallback(
                                1001,
                                jsonObject, null, errorMsg);
                    }
                } else {
                    ErrorMsg errorMsg = new ErrorMsg(jsonObject.optString("errorCode"),
                            jsonObject.optString("errorMsg"));
                    mTradingStateCallback.onTradingCallback(
                            1002,
                            jsonObject, null, errorMsg);
                }
            }
        }

        // Delivers auth results on the main looper. Only statuses 2001, 2003 and 2002 produce a
        // callback. Any other value, including 0 from optInt when the status key is missing, is
        // dropped without a call. Empty or unparsable text reports 2009, the value of
        // STATUS_AUTH_OTHER_EXCEPTION.
        @Override
        public void authResultCallback(final String resultJsonStr)
                throws RemoteException {
            Log.d(getClass().toString(), "authResultCallback");
            if (mAuthCallback != null) {
                mMainLooperHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(resultJsonStr)) {
                            mAuthCallback.onAuthCallback(2009, null,
                                    new ErrorMsg("0", "plug message is null:" + resultJsonStr));
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(resultJsonStr);
                                int status = jsonObject.optInt("status");
                                // Built for every status, so a success also carries whatever
                                // errorCode and errorMsg the plugin sent, or empty strings.
                                ErrorMsg errorMsg = new ErrorMsg(jsonObject.optString("errorCode"),
                                        jsonObject.optString("errorMsg"));
                                if (status == AuthCallback.STATUS_AUTH_SUCCESS) {
                                    mAuthCallback.onAuthCallback(AuthCallback.STATUS_AUTH_SUCCESS,
                                            jsonObject.optString("token"), errorMsg);
                                } else if (status == AuthCallback.STATUS_AUTH_FAILD) {
                                    mAuthCallback.onAuthCallback(AuthCallback.STATUS_AUTH_FAILD,
                                            jsonObject.optString("token"), errorMsg);
                                } else if (status == AuthCallback.STATUS_AUTH_NETWORK_ERROR) {
                                    mAuthCallback.onAuthCallback(AuthCallback.STATUS_AUTH_NETWORK_ERROR,
                                            jsonObject.optString("token"), errorMsg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mAuthCallback.onAuthCallback(2009, null,
                                        new ErrorMsg("0", "plug message is not json object:" + resultJsonStr));
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * The constructor gives this an explicit component. bindService uses it to bind, and unRegist
     * uses it to stop the plugin service.
     */
    private Intent serviceIntent = new Intent();
    // 上次支付调用时间
    private long mLastTradingTime = 0;

    private long mLastAuthWithAPIKeyTiem = 0;

    /**
     * Connection callbacks for the bind made in bindService; the AIDL interface is set non-null
     * only here.
     */
    private ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(getClass().toString(), "connected");

            mTordeRelInterface = TORDERELInterface.Stub.asInterface(service);
            try {
                // These version lookups are remote calls made only for this log line; if either
                // throws, registCallback below is skipped as well.
                Log.d(getClass().toString(), "code:"
                        + mTordeRelInterface.getSdkVersionCode() + " name:"
                        + mTordeRelInterface.getSdkVersionName());
                mTordeRelInterface.registCallback(mPayResultInterface);
                // If registration throws, mConnected stays false even though mTordeRelInterface is
                // already set.
                mConnected = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(getClass().toString(), "onServiceDisconnected");
            // Also drops the interface, so authWithAPIKey reports STATUS_AUTH_OTHER_EXCEPTION
            // until the service connects again.
            mConnected = false;
            mTordeRelInterface = null;
        }

    };

    /**
     * Private, so instances come only from getInstance or regist. The component names the plugin
     * package and its service class.
     */
    private Cashbox() {
        serviceIntent.setComponent(new ComponentName(
                "com.torderel.cashbox.sdk",
                "com.torderel.cashbox.sdk.service.PayService"));

    }

    /**
     * Returns the shared instance without setting a context; methods that use mContext still need
     * a prior regist.
     */
    public static Cashbox getInstance() {
        if (sCashbox == null) {
            sCashbox = new Cashbox();
        }
        return sCashbox;
    }

    /**
     * 注册，进行绑定服务,并返回一个操作服务的对象{@link Cashbox}// 若想区分是否真的绑定，应该在使用回调方法
     *
     * @param context
     */
    public static Cashbox regist(Context context) {
        // setContext binds only when the context differs from the current one, so a second regist
        // with the same context does not bind again.
        if (sCashbox == null) {
            sCashbox = new Cashbox();
        }
        sCashbox.setContext(context);
        return sCashbox;
    }

    /**
     * Reads the system setting mpos_sn only on a fixed set of Build.MODEL values. On any other
     * model it returns the literal string "false", not null.
     */
    public String getCashBoxSn(Context context) {
        return isS300Device() ? Settings.System.getString(context.getContentResolver(), "mpos_sn") : "false";
    }

    private boolean isS300Device() {
        return (Build.MODEL.equals("z501") || Build.MODEL.equals("S300") || Build.MODEL.equals("s300"));
    }

    @Override
    public void startTrading(String appCode, String apiKey, String outTradeNo,
                             String cBTradeNo, long orderAmount, int tradeType,
                             TradingStateCallback callback) {
        // Every shorter overload ends in the ten-argument startTrading: a missing merchantName
        // becomes null, a missing payType 1, and a missing signature flag false.
        startTrading(appCode, apiKey, null, outTradeNo, cBTradeNo, orderAmount, tradeType, 1, callback);
    }

    @Override
    public void startTrading(String appCode, String apiKey, String outTradeNo,
                             String cBTradeNo, long orderAmount, int tradeType,
                             int payType, TradingStateCallback callback) {
        startTrading(appCode, apiKey, null, outTradeNo, cBTradeNo, orderAmount, tradeType, payType, false, callback);
    }

    @Override
    public void startTrading(String appCode, String apiKey, String outTradeNo,
                             String cBTradeNo, long orderAmount, int tradeType,
                             int payType, boolean customerSignature, TradingStateCallback callback) {
        startTrading(appCode, apiKey, null, outTradeNo, cBTradeNo, orderAmount, tradeType, payType, customerSignature, callback);
    }

    @Override
    public void startTrading(String appCode, String apiKey, String merchantName, String outTradeNo,
                             String cBTradeNo, long orderAmount, int tradeType,
                             int payType, TradingStateCallback callback) {
        startTrading(appCode, apiKey, merchantName, outTradeNo, cBTradeNo, orderAmount, tradeType, payType, false, callback);
    }

    @Override
    public void startTrading(String appCode, String apiKey, String merchantName, String outTradeNo,
                             String cBTradeNo, long orderAmount, int tradeType,
                             int payType, boolean customerSignature, TradingStateCallback callback) {
        // The callback is stored before any check, so it replaces the previous one even when this
        // call is rejected for a negative amount or a missing connection.
        mTradingStateCallback = callback;
        // A negative amount only shows a toast and never calls the callback; zero passes this
        // check.
        if (orderAmount < 0) {
            Toast.makeText(mContext, "金额不能为负数", Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "startTrading 启动 Login");
            // When not connected, the call only writes a log line; the callback is not called.
            if (!mConnected) {
                Log.e(getClass().toString(), "couldn't connect service");
            } else if (TextUtils.isEmpty(outTradeNo)) {
                mTradingStateCallback.onTradingCallback(
                        1003,
                        null, null, new ErrorMsg("0",
                                "trading failed, out trade no cannot be null"));
            } else if (tradeType == 3 && TextUtils.isEmpty(cBTradeNo)) {
                // tradeType 3 also needs cBTradeNo. Both validation failures report 1003 with
                // error code "0".
                mTradingStateCallback.onTradingCallback(
                        1003,
                        null, null, new ErrorMsg("0",
                                "trading failed, cbTradeNo cannot be null when tradeType is 3"));
            } else {
                // Launches the plugin activity by action, limited to the plugin package. cBTradeNo
                // travels under the key tradeNo, and method_name selects the trade operation.
                Intent intent = new Intent("com.torderel.cashbox.sdk.login");
                intent.setPackage("com.torderel.cashbox.sdk");
                intent.putExtra("appCode", appCode);
                intent.putExtra("apiKey", apiKey);
                intent.putExtra("merchantName", merchantName);
                intent.putExtra("outTradeNo", outTradeNo);
                intent.putExtra("tradeNo", cBTradeNo);
                intent.putExtra("orderAmount", orderAmount);
                intent.putExtra("tradeType", tradeType);
                intent.putExtra("payType", payType);
                intent.putExtra("method_name", "trade");
                intent.putExtra("customSignature", customerSignature);
                try {
                    long currentTime = SystemClock.elapsedRealtime();
                    // This throttle is shared with reqeustTransactionDetail. A launch needs more
                    // than 1000 ms since the last attempt, and a blocked attempt still moves the
                    // timestamp and gets no callback. Example: attempts at 5000, 5600 and 6400 ms
                    // launch only the first, because 5600 and 6400 each fall within 1000 ms of the
                    // attempt before them.
                    if (currentTime - mLastTradingTime > 1000) {
                        mLastTradingTime = currentTime;
                        mContext.startActivity(intent);
                    } else {
                        mLastTradingTime = currentTime;
                        Log.e(TAG, "couldn't start trading less than 1 second");
                    }
                } catch (Exception e) {
                    // startActivity throws, for example ActivityNotFoundException when nothing
                    // handles the action; that is reported as -3.
                    e.printStackTrace();
                    mTradingStateCallback.onTradingCallback(
                            -3,
                            null, null, new ErrorMsg("0",
                                    "trading plug not install,please check plug install before start trading"));
                }
            }
        }
    }

    @Override
    public void reqeustTransactionDetail(String orderNo, TradingStateCallback callback) {
        // Unlike startTrading, this query does not check mConnected; it needs only a non-empty
        // order number and a context set by regist.
        mTradingStateCallback = callback;
        Log.d(TAG, "startTrading 启动 Login");

        if (TextUtils.isEmpty(orderNo)) {
            mTradingStateCallback.onTradingCallback(
                    1003,
                    null, null, new ErrorMsg("0",
                            "trading failed, out trade no cannot be null"));
        } else {
            Intent intent = new Intent("com.torderel.cashbox.sdk.login");
            intent.setPackage("com.torderel.cashbox.sdk");
            // The order number goes under tradeNo, the same key startTrading uses for cBTradeNo,
            // with method_name query.
            intent.putExtra("tradeNo", orderNo);
            intent.putExtra("method_name", "query");
            try {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - mLastTradingTime > 1000) {
                    mLastTradingTime = currentTime;
                    mContext.startActivity(intent);
                } else {
                    mLastTradingTime = currentTime;
                    Log.e(TAG, "couldn't start trading less than 1 second");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTradingStateCallback.onTradingCallback(
                        -3,
                        null, null, new ErrorMsg("0",
                                "trading plug not install,please check plug install before start trading"));
            }
        }
    }

    @Override
    public void authWithAPIKey(String apiKey, AuthCallback authCallback) {
        // Checks run in order: plugin version at least LAST_VERSION_CODE, else
        // STATUS_AUTH_NOT_INSTALL_SERVICE; then a bound interface, else
        // STATUS_AUTH_OTHER_EXCEPTION. These failures call the given callback at once, while a
        // real result arrives later through authResultCallback.
        if (checkPlugInstall()) {
            if (mTordeRelInterface != null) {
                Intent intent = new Intent("com.torderel.cashbox.sdk.login");
                intent.setPackage("com.torderel.cashbox.sdk");
                intent.putExtra("apiKey", apiKey);
                intent.putExtra("method_name", "auth");
                try {
                    mContext.startActivity(intent);
                    // Stored only after the launch succeeds, so a failed launch leaves any earlier
                    // auth callback in place for authResultCallback.
                    mAuthCallback = authCallback;
                } catch (Exception e) {
                    e.printStackTrace();
                    authCallback
                            .onAuthCallback(
                                    AuthCallback.STATUS_AUTH_NOT_INSTALL_SERVICE,
                                    null,
                                    new ErrorMsg("0",
                                            "trading plug not install,please check plug install before start trading"));
                }
            } else {
                authCallback.onAuthCallback(AuthCallback.STATUS_AUTH_OTHER_EXCEPTION,
                        null, new ErrorMsg("0", "please check the time interval between regist and authWithAPIKey ,aidl interface is null!"));
            }
        } else {
            authCallback.onAuthCallback(AuthCallback.STATUS_AUTH_NOT_INSTALL_SERVICE,
                    null, new ErrorMsg("0", "not install plug"));
        }
    }

    /**
     * 注销，取消绑定服务
     */
    public void unRegist() {
        // mContext must be set by a regist here; after an earlier unRegist it is null. The plugin
        // service is stopped by its explicit component before unbinding.
        mContext.stopService(serviceIntent);
        mContext.unbindService(mConn);
        if (mInstalledReceiver != null) {
            mContext.unregisterReceiver(mInstalledReceiver);
            Log.e(TAG, "unRegist  ---  mInstalledReceiver =  null ");
            mInstalledReceiver = null;
        }
        // With the context cleared, the next regist binds again even when given the same context
        // object. unRegist itself leaves mConnected and mTordeRelInterface as they were.
        mContext = null;
    }

    /**
     * Asks the plugin to release, then drops the trade callback and interface and starts a new
     * main-looper handler. The binding and mConnected are not changed by this.
     */
    public void release() {
        // The remote release is best effort: any exception is printed and reset still runs.
        if (mTordeRelInterface != null) {
            try {
                mTordeRelInterface.release();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        reset();
    }

    /**
     * Uses mContext, so regist must come first. Returns false both when the plugin package is
     * absent and when its versionCode is below LAST_VERSION_CODE.
     */
    public boolean checkPlugInstall() {
        boolean isExist = false;
        String packName = "com.torderel.cashbox.sdk";
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            if (packageInfo.versionCode < LAST_VERSION_CODE) {
                isExist = false;
            } else {
                isExist = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * Registers the package-added receiver before installation starts, so that once the plugin
     * package is added, the receiver binds the service.
     */
    public void installApk() {
        Log.d(getClass().toString(), "apk not install");
        registerIntentReceivers();
        InstallationHelper helper = new InstallationHelper(mContext);
        helper.installation();
    }

    private void setContext(Context context) {
        // The handler is recreated on every regist.
        mMainLooperHandler = new Handler(Looper.getMainLooper());
        // For the same context object nothing is rebound. A null context leaves the current
        // context and its binding untouched.
        if (mContext != context) {
            if (context != null) {
                mContext = context;
                bindService();

            } else {
                Log.e(getClass().toString(), "please call Cashbox.getInstance().startTrading");
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the plugin service if it is not running; the connection result
     * arrives later in mConn.
     */
    private void bindService() {
        mContext.bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Afterwards, trade results are only logged until a new startTrading stores a callback, and
     * authWithAPIKey reports STATUS_AUTH_OTHER_EXCEPTION while the interface stays null.
     */
    private void reset() {
        mMainLooperHandler = new Handler(Looper.getMainLooper());
        mTradingStateCallback = null;
        mTordeRelInterface = null;

        Log.d(getClass().toString(), "reset cashbox");
    }


    /**
     * Listens for every package-added broadcast with the package scheme and leaves the receiver to
     * filter for the plugin. Any earlier receiver is unregistered first, so this path keeps at
     * most one active.
     */
    private void registerIntentReceivers() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        if (mInstalledReceiver != null) {
            mContext.unregisterReceiver(mInstalledReceiver);
            Log.e(TAG, "registerIntentReceivers  ---  mInstalledReceiver =  null ");
            mInstalledReceiver = null;
        }
        mInstalledReceiver = new PlugInstalledReceiver();
        mContext.registerReceiver(mInstalledReceiver, intentFilter);
    }

    /**
     * An inner class, so it can call bindService and clear mInstalledReceiver on the enclosing
     * Cashbox.
     */
    public class PlugInstalledReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("CashboxLog", intent.getDataString());
            // The data string has the form package:<name>. Other installed packages are logged and
            // ignored, and the receiver stays registered.
            if ("package:com.torderel.cashbox.sdk".equals(intent.getDataString())) {
                bindService();
                mContext.unregisterReceiver(mInstalledReceiver);
                mInstalledReceiver = null;
            }
        }
    }
}
