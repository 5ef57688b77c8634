/*
 * Watches connectivity and push status so that subclasses can schedule reconnects. start moves the
 * state from stopped to running, registers a push listener that calls reconnectNow whenever a
 * StatusEvent asks for it, and creates a NetworkMonitor whose events go to three overridable
 * hooks. shutdown undoes this and then calls stopReconnect. The atomic state makes each call act
 * only once per transition, and subclasses share the reconnect counter and last connect time.
 */
package com.netease.nimlib.v2.network;

import android.content.Context;
import android.os.SystemClock;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.ipc.event.StatusEvent;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.net.change.handler.impl.NetworkChangeHandler;
import com.netease.nimlib.push.PushEventListener;
import com.netease.nimlib.push.PushManager;
import com.netease.nimlib.push.monitor.NetworkEvent;
import com.netease.nimlib.push.monitor.NetworkMonitor;
import com.netease.nimlib.push.net.lbs.LbsManager;
import com.netease.nimlib.util.NetworkUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络连接基类
 */
public abstract class BaseNetworkKeeper implements NetworkKeeper {
    private final Callback callback;

    protected NetworkMonitor networkMonitor;

    /**
     * Changes only through compareAndSet in start and shutdown; subclasses read it to drop work
     * that was scheduled before a stop.
     */
    protected AtomicInteger state = new AtomicInteger(NetworkKeeper.STATE_STOP);

    /**
     * Remembers whether the last available network was Wi-Fi, so onNetworkAvailable can tell when
     * the device switched between Wi-Fi and another type.
     */
    private boolean wifi = false;

    protected AtomicInteger reconnectCounter = new AtomicInteger();

    /**
     * elapsedRealtime is monotonic and ignores wall-clock changes. The value is set at
     * construction and refreshed on each reconnect attempt.
     */
    protected long lastConnectTime = SystemClock.elapsedRealtime();

    protected BaseNetworkKeeper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Copies the field into a local first, so a shutdown that nulls it cannot cause a
     * NullPointerException between the check and the call. Returns false before start and after
     * shutdown.
     */
    protected boolean isNetworkConnected() {
        NetworkMonitor networkMonitor = this.networkMonitor;
        return networkMonitor != null && networkMonitor.isConnected();
    }

    @Override
    public void start(Context context) {
        // A second start while already running returns immediately, so the push listener and the
        // monitor are never registered twice.
        if (!this.state.compareAndSet(STATE_STOP, STATE_RUNNING)) {
            return;
        }

        // 注册网络监听
        PushManager.getInstance().addEventListener(this.networkListener);

        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(context, new NetworkMonitor.Listener() {
                @Override
                public void onNetworkEvent(NetworkEvent.Type networkEvent) {
                    switch (networkEvent) {
                        case NETWORK_AVAILABLE:
                            onNetworkAvailable();
                            break;

                        case NETWORK_CHANGE:
                            NimLog.info("network change to " + NetworkUtil.getNetworkTypeName(SdkConfig.getContext()));
                            onNetworkChange();
                            break;

                        case NETWORK_UNAVAILABLE:
                            onNetworkUnavailable();
                            break;

                        default:
                            break;
                    }
                }
            });

            networkMonitor.start();
        }
    }

    @Override
    public void shutdown() {
        NimLog.info(String.format("shutdown network keeper, current state is %s", this.state));

        // Calling shutdown on a keeper that is already stopped only logs the state.
        if (!this.state.compareAndSet(STATE_RUNNING, STATE_STOP)) {
            return;
        }

        PushManager.getInstance().removeEventListener(this.networkListener);

        if (networkMonitor != null) {
            networkMonitor.stop();
            networkMonitor = null;
        }

        // The state is already stopped at this point, so a reconnect task that fires concurrently
        // sees the stop and exits. This call then removes any task that is still queued.
        stopReconnect();
    }

    protected void reconnect() {
        this.callback.onReconnect();
        this.lastConnectTime = SystemClock.elapsedRealtime();
    }

    /**
     * NetworkChangeHandler is notified when the network is Wi-Fi or when the Wi-Fi flag changed.
     * Staying on mobile (false then false) does not notify; Wi-Fi to mobile (true then false) and
     * Wi-Fi to Wi-Fi both notify.
     */
    protected void onNetworkAvailable() {
        NimLog.d("BaseNetworkKeeper", "onNetworkAvailable");

        boolean oldWifi = this.wifi;
        this.wifi = NetworkUtil.isWifi(SdkConfig.getContext());
        LbsManager.getInstance().onNetworkAvailable();
        if (this.wifi || (oldWifi != this.wifi)) {
            NimLog.info("network available, state is wifi = " + this.wifi + ", old state is wifi = " + oldWifi);
            NetworkChangeHandler.getInstance().onNetworkChanged();
        }
    }

    protected void onNetworkUnavailable() {
        NimLog.d("BaseNetworkKeeper", "onNetworkUnavailable");
        LbsManager.getInstance().onNetworkUnavailable();
    }

    /**
     * Routing a type change through onNetworkAvailable means that subclasses overriding that hook
     * also react to changes.
     */
    protected void onNetworkChange() {
        // 网络类型发生了变化
        onNetworkAvailable();
    }

    private final PushEventListener networkListener = new PushEventListener() {
        @Override
        public void onEvent(StatusEvent event) {
            if (event.shouldReconnect()) {
                reconnectNow();
            }
        }
    };


    public interface Callback {
        void onReconnect();
    }
}
