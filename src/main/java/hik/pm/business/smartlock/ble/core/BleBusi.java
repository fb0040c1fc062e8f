/*
 * Runs blocking Bluetooth lock operations on top of the BleController singleton: connect then
 * authenticate, or connect, authenticate and send an open command. Each public call creates a
 * result object and a one-count CountDownLatch, hands both to a runnable on a cached thread pool,
 * and waits up to the parameter's timeout in seconds. The runnable chains controller callbacks
 * (connect, authentication info read, authenticate, then optionally the command), and whichever
 * callback ends the chain fills the result and counts down the latch. The current
 * connect-authenticate runnable is kept in a shared volatile field so cancelConnectAuthenticate
 * can end its wait early.
 */
package hik.pm.business.smartlock.ble.core;

import com.ezviz.stream.LogUtil;

import hik.pm.business.smartlock.ble.callback.AuthenticationCallback;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.ConnectCallback;
import hik.pm.business.smartlock.ble.core.impl.BleController;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.ble.entity.ConnectAuthResult;
import hik.pm.business.smartlock.ble.entity.ConnectOpenResult;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.ble.util.ByteUtil;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * App 蓝牙相关业务类
 */
public class BleBusi {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile BleBusi instance;

    /**
     * Runnable of the connect-authenticate request now waiting, or null; written under the
     * instance lock but read without it by cancelConnectAuthenticate, hence volatile.
     */
    private volatile ConnectAuthenticateRunnable authRunnable;
    private BleController controller = BleController.getInstance();
    /**
     * A cached pool creates threads on demand, so concurrent requests do not queue behind one
     * another.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each constructing one.
     */
    public static BleBusi getInstance() {
        if (instance == null) {
            synchronized (BleBusi.class) {
                if (instance == null) {
                    instance = new BleBusi();
                }
            }
        }
        return instance;
    }

    /**
     * 连接并认证，此方法为同步
     * @param param 认证所需参数
     * @return 认证结果
     */
    public ConnectAuthResult connectAuthenticate(ConnectAuthParam param) {
        // Starts as failure, so a timeout or interrupt returns success false with only the error
        // code added.
        ConnectAuthResult result = new ConnectAuthResult();
        result.setSuccess(false);
        // Count of one: the first of success, error or cancel ends the wait, and later countDown
        // calls on a zero count do nothing.
        CountDownLatch latch = new CountDownLatch(1);
        ConnectAuthenticateRunnable runnable = new ConnectAuthenticateRunnable(param, result);
        runnable.setLatch(latch);
        // Published before the task is submitted, so a cancel arriving as soon as the task starts
        // can already reach it.
        synchronized (this) {
            authRunnable = runnable;
        }
        executor.submit(runnable);
        try {
            // await returns false when the timeout passes with the count still one, e.g.
            // getTimeout 15 waits at most 15 seconds, then error code 10 is set.
            if (!latch.await(param.getTimeout(), TimeUnit.SECONDS)) {
                result.setErrorCode(10);
            }
        } catch (InterruptedException e) {
            // An interrupt of the waiting thread is reported as error code 13.
            result.setErrorCode(13);
        }
        // Cleared so that a later cancel cannot reach a request that has already returned.
        // Only this request's own entry is cleared, never that of a newer request.
        synchronized (this) {
            if (authRunnable == runnable) {
                authRunnable = null;
            }
        }
        return result;
    }

    /**
     * 取消连接认证
     */
    public void cancelConnectAuthenticate() {
        // Read once into a local so the null check and the call use the same runnable even if
        // connectAuthenticate clears the field in between.
        ConnectAuthenticateRunnable runnable = this.authRunnable;
        if (runnable != null) {
            runnable.cancel();
        }
    }

    /**
     * 连接并认证成功后，发送开门指令，此方法为同步
     * @param param 认证所需参数
     */
    public ConnectOpenResult connectOpen(ConnectAuthParam param) {
        // Same wait pattern as connectAuthenticate, but the runnable is never stored, so
        // cancelConnectAuthenticate cannot end this wait.
        ConnectOpenResult result = new ConnectOpenResult();
        result.setSuccess(false);
        CountDownLatch latch = new CountDownLatch(1);
        ConnectOpenRunnable runnable = new ConnectOpenRunnable(param, result);
        runnable.setLatch(latch);
        executor.submit(runnable);
        try {
            if (!latch.await(param.getTimeout(), TimeUnit.SECONDS)) {
                result.setErrorCode(10);
            }
        } catch (InterruptedException e) {
            result.setErrorCode(13);
        }
        return result;
    }

    /**
     * Chains connect, authentication and the open command; success is set only after the command
     * answer, and a failure at any step ends the wait with that step's error code.
     */
    private class ConnectOpenRunnable implements Runnable {

        private String address;
        private int authType;
        private String password;
        private ConnectOpenResult result;
        private CountDownLatch latch;

        /**
         * Copies what the flow needs out of param; the connect callback held by param is not used
         * here.
         */
        private ConnectOpenRunnable(ConnectAuthParam param, ConnectOpenResult result) {
            address = param.getAddress();
            authType = param.getAuthType();
            password = param.getPassword();
            this.result = result;
        }

        private void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        private void connect(String address) {
            // 连接请求
            controller.connect(address, 0, new ConnectCallback() {
                @Override
                public void onSuccess(Object o) {
                    LogUtil.i("ConnectAuthenticateRunnable", "connect success");
                }
                @Override
                public void onStateChanged(int newState) {
                }
                @Override
                public void onAuthenticateInfoRead(AuthenticateInfo authenticateInfo) {
                    LogUtil.i("ConnectAuthenticateRunnable", "connect authenticateInfo read");
                    authenticateInfo.setAuthType(authType);

                    // Auth type 1 adds a password, given as a hex string and converted to bytes;
                    // other types authenticate without it.
                    if (authType == 1) {
                        authenticateInfo.setPassword(ByteUtil.hexToBytes(password));
                    }
                    authenticate(authenticateInfo);
                }
                @Override
                public void onError(ErrorPair error) {
                    LogUtil.i("ConnectAuthenticateRunnable", "connect error");
                    // A count of zero means the wait already ended, so later link errors leave
                    // the result as it is.
                    if (latch.getCount() == 0) {
                        return;
                    }
                    result.setSuccess(false);
                    result.setErrorCode(error.getErrorCode());
                    latch.countDown();
                }
            });
        }

        // 认证
        private void authenticate(AuthenticateInfo info) {
            // Authentication success does not end the wait; it triggers the open command, whose
            // callback sets the final result.
            controller.authenticate(info, new AuthenticationCallback() {
                @Override
                public void onSuccess(String s) {
                    sendOpenCommand();
                }

                @Override
                public void onError(ErrorPair error) {
                    result.setSuccess(false);
                    result.setErrorCode(error.getErrorCode());
                    latch.countDown();
                }
            });
        }

        // 发送开门指令
        private void sendOpenCommand() {
            // Only this callback sets success true, so connectOpen succeeds only when the device
            // answers the command; the response content is not inspected.
            controller.sendCommand(6061, null, true,
                new BleCallback<DeviceResponse>() {
                @Override
                public void onSuccess(DeviceResponse deviceResponse) {
                    result.setSuccess(true);
                    latch.countDown();
                }
                @Override
                public void onError(ErrorPair error) {
                    result.setSuccess(false);
                    result.setErrorCode(error.getErrorCode());
                    latch.countDown();
                }
            });
        }

        @Override
        public void run() {
            // Only starts the connect; the rest runs from controller callbacks, so completion is
            // signalled by the latch, not by run returning.
            connect(address);
        }
    }

    /**
     * Connect and authenticate without a further command; success carries the authentication
     * response string, and link state changes plus errors after completion are forwarded to the
     * caller's ConnectCallback when one was given.
     */
    private class ConnectAuthenticateRunnable implements Runnable {

        private String address;
        private int authType;
        private String password;
        private ConnectCallback callback;
        private ConnectAuthResult result;
        private CountDownLatch latch;

        private ConnectAuthenticateRunnable(ConnectAuthParam param, ConnectAuthResult result) {
            address = param.getAddress();
            authType = param.getAuthType();
            password = param.getPassword();
            // Optional caller callback that may be null; it receives state changes during and
            // after the request.
            callback = param.getConnectCallback();
            this.result = result;
        }

        private void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        private void connect(String address) {
            // 连接请求
            controller.connect(address, 0, new ConnectCallback() {
                @Override
                public void onSuccess(Object o) {
                    LogUtil.i("ConnectAuthenticateRunnable", "connect success");
                }
                @Override
                public void onStateChanged(int newState) {
                    // The latest state is stored in the result and also forwarded, so the caller
                    // sees it both live and in the returned result.
                    result.setConnectState(newState);
                    if (callback != null) {
                        callback.onStateChanged(newState);
                    }
                }
                @Override
                public void onAuthenticateInfoRead(AuthenticateInfo authenticateInfo) {
                    LogUtil.i("ConnectAuthenticateRunnable", "connect authenticateInfo read");
                    authenticateInfo.setAuthType(authType);

                    if (authType == 1) {
                        authenticateInfo.setPassword(ByteUtil.hexToBytes(password));
                    }
                    authenticate(authenticateInfo);
                }
                @Override
                public void onError(ErrorPair error) {
                    LogUtil.i("ConnectAuthenticateRunnable", "connect error");
                    if (latch.getCount() == 0) {
                        // 连接认证已结束，之后的错误交给上层回调
                        if (callback != null) {
                            callback.onError(error);
                        }
                    } else {
                        // 连接操作中的回调
                        result.setSuccess(false);
                        result.setErrorCode(error.getErrorCode());
                        latch.countDown();
                    }
                }
            });
        }

        // 认证
        private void authenticate(AuthenticateInfo info) {
            controller.authenticate(info, new AuthenticationCallback() {
                @Override
                public void onSuccess(String response) {
                    // Success ends the wait with the device's response string; the link is not
                    // closed, so later link errors go to the caller's callback.
                    result.setSuccess(true);
                    result.setResponse(response);
                    latch.countDown();
                }

                @Override
                public void onError(ErrorPair error) {
                    result.setSuccess(false);
                    result.setErrorCode(error.getErrorCode());
                    latch.countDown();
                }
            });
        }

        /**
         * Ends the wait with error code 25; the Bluetooth link itself is not disconnected here.
         */
        public void cancel() {
            result.setSuccess(false);
            result.setErrorCode(25);
            latch.countDown();
        }

        @Override
        public void run() {
            connect(address);
        }
    }
}
