/*
 * Adapts the generic login state machine to the v2 login flow. Each state-entry hook first runs
 * the base handling, then reports connection statistics, refreshes LBS addresses, and reports
 * errors to LoginManager and RequestManager. Login state is cleared through notifyLogout. A login
 * starts at requestLogin and goes through handleLoginEvent to retryLogin, which registers a
 * one-shot LBS callback that connects to the resolved server. Inherited fields such as connection,
 * handler, loginPending, pendingTask, retryCount and state are shared between these methods and
 * the callbacks, and many methods synchronize on this instance. A failed login that asks for a
 * retry waits for a fresh LBS response before starting a new login.
 */
package com.netease.nimlib.v2.login.state;

import android.content.Context;
import android.util.Pair;

import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.LbsRegistry;
import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.SdkInitializer;
import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.biz.TeamTimeTagCache;
import com.netease.nimlib.biz.dispatch.ResponseDispatcher;
import com.netease.nimlib.biz.message.ProtocolMessage;
import com.netease.nimlib.callback.Callback;
import com.netease.nimlib.env.EnvironmentUtils;
import com.netease.nimlib.report.ConnectionStatistics;
import com.netease.nimlib.ipc.IpcClient;
import com.netease.nimlib.login.LoginManager;
import com.netease.nimlib.login.model.DisconnectReason;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.util.NetworkUtils;
import com.netease.nimlib.util.SessionHelper;
import com.netease.nimlib.util.TimeUtils;
import com.netease.nimlib.net.trace.NetTraceManager;
import com.netease.nimlib.push.PushManager;
import com.netease.nimlib.push.protocol.response.ErrorResponse;
import com.netease.nimlib.push.protocol.response.LoginResponse;
import com.netease.nimlib.push.net.NetworkInfo;
import com.netease.nimlib.push.net.lbs.LbsManager;
import com.netease.nimlib.push.net.lbs.LbsServer;
import com.netease.nimlib.push.packet.PushPacketHeader;
import com.netease.nimlib.push.packet.property.PushPacketProperties;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncLevel;
import com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail;
import com.netease.nimlib.v2.ErrorCodeUtils;
import com.netease.nimlib.v2.LoginClientManager;
import com.netease.nimlib.v2.V2LoginStateNotifier;
import com.netease.nimlib.v2.login.LoginParams;
import com.netease.nimlib.v2.login.LoginStateHandler;
import com.netease.nimlib.v2.login.LoginStateHandlerImpl;
import com.netease.nimlib.v2.login.model.KickedInfo;
import com.netease.nimlib.v2.report.LoginFailureRecord;
import com.netease.nimlib.v2.login.state.event.LoginEvent;
import com.netease.nimlib.v2.login.state.event.impl.ConnectedEvent;
import com.netease.nimlib.v2.login.state.event.impl.KickOutEvent;
import com.netease.nimlib.v2.login.state.event.impl.LoginFailedEvent;
import com.netease.nimlib.v2.login.state.event.impl.StateChangeEvent;
import com.netease.nimlib.v2.login.state.states.BaseLoginState;
import com.netease.nimlib.v2.login.state.states.ConnectingState;
import com.netease.nimlib.v2.login.state.states.LoggedInState;
import com.netease.nimlib.v2.login.state.states.LoggedOutState;
import com.netease.nimlib.v2.login.state.states.LoggingInState;
import com.netease.nimlib.v2.login.state.states.WaitingToReconnectState;
import com.netease.nimlib.v2.protocol.request.LoginRequest;
import com.netease.nimlib.v2.protocol.request.LogoutRequest;
import com.netease.nimlib.v2.protocol.response.SyncPacket;

import java.net.SocketTimeoutException;

/**
 * v2登录状态机
 */
public class V2IMLoginStateMachine extends LoginStateMachine<LoginParams> {
    private static final String TAG = "V2IMLoginStateMachine";

    public V2IMLoginStateMachine(Context context, LoginListener<LoginParams> listener) {
        super(context, listener);
    }

    /**
     * Same-state transitions are ignored, so IPC subscribers are only sent real changes. A
     * ConnectedEvent resets the connection statistics before the new state is published.
     */
    @Override
    protected synchronized void onTransition(BaseLoginState<LoginParams> fromState, BaseLoginState<LoginParams> toState, LoginEvent event) {
        if (fromState == toState) {
            return;
        }

        if (event instanceof ConnectedEvent) {
            ConnectionStatistics.reset();
        }

        IpcClient.publish(toState);
    }

    /**
     * 当进入连接状态后，执行
     */
    @Override
    public void onEnterConnecting(BaseLoginState<LoginParams> fromState, LoginEvent event, ConnectingState<LoginParams> state) {
        super.onEnterConnecting(fromState, event, state);


        // The retry description pairs retryCount with the maximum retry count from the current
        // LoginParams, or a placeholder when there is no login info.
        NimLog.debug(TAG, "V2LoginStateConnecting " + getRetryDescription());

        // 上报：连接状态 - 开始连接
        ConnectionStatistics.onConnecting();
    }

    /**
     * 当进入登陆状态后，执行
     */
    @Override
    public void onEnterLoggedIn(BaseLoginState<LoginParams> fromState, LoginEvent event, LoggedInState<LoginParams> state) {
        super.onEnterLoggedIn(fromState, event, state);

        // Once logged in, the LBS list is refreshed from the connection's LBS request and NimLog
        // is flushed.
        NimLog.debug(TAG, "V2LoginStateLoggedIn " + getRetryDescription());

        // 刷新lbs
        LbsManager.getInstance().refresh(connection.getLbsRequest());

        NimLog.flush();
    }

    /**
     * 当进入正在登陆状态后，执行
     */
    @Override
    public void onEnterLoggingIn(BaseLoginState<LoginParams> fromState, LoginEvent event, LoggingInState<LoginParams> state) {
        super.onEnterLoggingIn(fromState, event, state);
    }

    /**
     * 当进入等待重连状态后，执行
     */
    @Override
    public void onEnterWaitingToReconnect(BaseLoginState<LoginParams> fromState, LoginEvent event, WaitingToReconnectState<LoginParams> state) {
        super.onEnterWaitingToReconnect(fromState, event, state);
    }

    /**
     * 因连接断开，当进入LoggedOut状态后，执行
     */
    @Override
    protected void onEnterLoggedOutByDisconnect(BaseLoginState<LoginParams> previousState, LoggedOutState<LoginParams> loggedOut, StateChangeEvent request, StateChangeEvent event) {
        // Runs after the base handling of a drop into LoggedOut. It counts the drop in statistics,
        // then reports to NetTrace and LoginManager only while the device still has a network.
        super.onEnterLoggedOutByDisconnect(previousState, loggedOut, request, event);

        // 网络相关的建立连接异常，通知NetTrace进行handle
        LoggedOutState.Reason reason = event.getReason();


        // Being in ConnectingState before the drop chooses the statistic: connect failure if the
        // connection was never made, disconnect otherwise. It also chooses the error code reported
        // below.
        boolean previousConnecting = previousState instanceof ConnectingState;

        // 上报：连接状态
        if (previousConnecting) {
            // 从连接阶段进入
            ConnectionStatistics.onConnectFailure(reason.getThrowable());
        } else {
            ConnectionStatistics.onDisconnect(reason.getThrowable());
        }

        // With no network, the drop is only counted in statistics. No NetTrace record and no
        // LoginManager error are produced.
        boolean networkConnected = NetworkUtils.isNetworkConnected(context);
        NimLog.debug(TAG, String.format("on connection broken, network connected %s, %s", networkConnected, request.getReason()));
        if (networkConnected == false) {
            return;
        }

        // 上报：连接失败
        if (reason instanceof LoggedOutState.Reason.ConnectFailure) {
            // A ConnectFailure from ConnectingState reports CONNECT_FAILED. From LoggingInState it
            // reports DISCONNECTED. From any other state only a debug line is written.
            NetTraceManager.getInstance().recordConnectFailure();

            if (previousConnecting) {
                LoginManager.getInstance().reportError(V2NIMErrorCode.V2NIM_ERROR_CODE_CONNECT_FAILED.getCode(), DisconnectReason.BROKEN);
            } else {
                // 从登录阶段进入
                if (previousState instanceof LoggingInState) {
                    LoginManager.getInstance().reportError(V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), DisconnectReason.BROKEN);
                } else {
                    NimLog.debug(TAG, String.format("on connection broken, skip loginBreak as previousState: %s", previousState));
                }
            }
        } else if (reason instanceof LoggedOutState.Reason.Timeout) {
            // A Timeout records a NetTrace disconnect and signals a broken login. Other reason
            // types do nothing past this point.
            NetTraceManager.getInstance().recordDisconnect();
            LoginManager.getInstance().onLoginBroken();
        }
    }

    /**
     * Sets up the initial LoggedOut state. It drops the push connection, fails pending login
     * requests with the state's error, reports DISCONNECTED with reason CLOSE, and clears login
     * state.
     */
    @Override
    protected void initialize(LoggedOutState<LoginParams> loggedOut) {
        super.initialize(loggedOut);

        // 上报：连接状态导致的登陆错误
        PushManager.getInstance().disconnect();
        if (loggedOut.getError() != null) {
            int code = loggedOut.getError().getCode();
            String desc = loggedOut.getError().getDesc();
            RequestManager.getInstance().onLoginError(code, desc);
        } else {
            // With no error attached, the pending login requests are answered with code 200 and an
            // empty description.
            RequestManager.getInstance().onLoginError(200, "");
        }

        // 连接关闭
        LoginManager.getInstance().reportError(V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), DisconnectReason.CLOSE);

        // 更新登录状态
        notifyLogout();
    }

    /**
     * 进入被踢状态
     */
    @Override
    protected synchronized void onEnterLoggedOutByKickOut(KickOutEvent kickOut) {
        // Every kick disconnects and clears login state. Only a SyncPacket carries the reason,
        // platform, device id and timestamp, so only then are statistics and kick listeners
        // notified.
        NimLog.info("SDK on kick out, restart... " + kickOut);

        PushManager.getInstance().disconnect();

        if (kickOut.getPacket() instanceof SyncPacket) {

            KickedInfo kickedInfo = new KickedInfo(
                    ((SyncPacket) kickOut.getPacket()).getReason(),
                    ((SyncPacket) kickOut.getPacket()).getPlatform(),
                    ((SyncPacket) kickOut.getPacket()).getDeviceId(),
                    ((SyncPacket) kickOut.getPacket()).getTimestamp()
            );

            // 上报：被踢
            ConnectionStatistics.onKickOut(kickedInfo);

            V2LoginStateNotifier.getInstance().notifyKicked(
                    kickedInfo);
        }

        // 更新登录状态
        notifyLogout();

        // Pending requests in RequestManager are dropped last, after the login state has been
        // cleared.
        RequestManager.getInstance().clearPending();
    }

    /**
     * 登录错误后，根据是否重试更新lbs
     */
    @Override
    protected void onLoginFailedWithCode(final LoggedOutState<LoginParams> loggedOut, LoginFailedEvent fail, final int errorCode, final boolean retry) {
        // A retry defers the next login until an LBS response arrives. Without a retry, the retry
        // path is entered straight away.
        NimLog.debug(TAG, "onEnterLoggedOutByLoginFailedTo399 " + retry);

        if (retry) {
            // The updating flag stays set until an LBS response comes in. In both branches the
            // callback clears it.
            LbsRegistry.setUpdating(true);

            NimLog.debug(TAG, String.format("regUpdateResponse for RES_NEED_CHANGE_LBS %s", loginPending));

            // The start time and app key are captured here so that the deferred task can log the
            // LBS update cost and check the registry with the same key.
            final long startTime = TimeUtils.currentTimeMillis();
            final String appKey = SdkConfig.getAppKey();
            // The flag is set before the callback is registered, so a reply that arrives on
            // another thread always sees it.
            loginPending = true;

            // The callback removes itself on its first response, so it fires at most once per
            // registration.
            LbsManager.getInstance().addCallback(new NativeHighAvailableGetLbsResponseCallback() {
                @Override
                public void onGetLbsResponse(int code, String content) {

                    NimLog.debug(TAG, String.format("onGetLbsResponse for RES_NEED_CHANGE_LBS %s", loginPending));

                    // 清理
                    LbsManager.getInstance().removeCallback(this);

                    LbsRegistry.setUpdating(false);

                    // If loginPending was cleared before the response arrived, the response only
                    // ends the updating flag and no retry is scheduled.
                    if (loginPending == false) {
                        return;
                    }

                    // An earlier queued retry task is removed before a new one is built, so at
                    // most one deferred retry waits on the handler.
                    if (pendingTask != null) {
                        handler.removeCallbacks(pendingTask);
                    }

                    pendingTask = new Runnable() {
                        @Override
                        public void run() {
                            // The task runs later on the handler thread. If getLoginInfo returns
                            // null by then, it returns without clearing loginPending.
                            if (getLoginInfo() == null) {
                                return;
                            }

                            // 重置
                            loginPending = false;

                            // lbs服务没有更新
                            if (LbsRegistry.isUpToDate(errorCode, appKey, getLoginInfo().getAccount()) == false) {
                                long end = TimeUtils.currentTimeMillis();
                                // The cost is end minus start in milliseconds. For example, an end
                                // of 1500 and a start of 1200 logs 300.
                                NimLog.debug(TAG, String.format("updateLBS cost: %s = %s - %s", (end - startTime), end, startTime));

                                // A new login starts only when the registry reports that this
                                // error code, app key and account are not up to date. The
                                // combination is then marked as updated.
                                startLogin(getLoginInfo(), true, isLoginByApi());

                                // 更新成功
                                LbsRegistry.markUpdated(errorCode, appKey, getLoginInfo().getAccount());
                            }
                        }
                    };

                    // Posting to the handler moves the retry off the LBS callback thread.
                    handler.post(pendingTask);
                }
            });

            // 记录
            LbsRegistry.markPending(errorCode, appKey, getLoginInfo().getAccount());

            // The registry entry for this failure is written before LbsManager is marked pending.
            // At that point the callback that consumes them is already registered.
            LbsManager.getInstance().setPending(true);
        } else {
            // The updating flag is still set and cleared by a one-shot callback here, but no login
            // waits on the response.
            LbsRegistry.setUpdating(true);

            LbsManager.getInstance().addCallback(new NativeHighAvailableGetLbsResponseCallback() {
                @Override
                public void onGetLbsResponse(int code, String content) {
                    LbsManager.getInstance().removeCallback(this);
                    LbsRegistry.setUpdating(false);
                }
            });

            // In this branch the retry path runs at once, as for the other codes when no login is in
            // progress.
            onEnterLoggedOutByLoginFailedToRetry(false);
        }
    }

    /**
     * 登录错误后的LoggedOutState状态
     */
    @Override
    protected void onEnterLoggedOutByLoginFailed(LoggedOutState<LoginParams> loggedOut, LoginFailedEvent event) {
        super.onEnterLoggedOutByLoginFailed(loggedOut, event);
    }

    /**
     * 登录错误后放弃重试
     */
    @Override
    protected void onEnterLoggedOutByLoginFailedToGiveUp(LoggedOutState<LoginParams> loggedOut, LoginFailedEvent event, boolean error) {
        // With error true, the stored response is sent back to the UI. Every give-up is recorded
        // as a login failure with the response's result code.
        super.onEnterLoggedOutByLoginFailedToGiveUp(loggedOut, event, error);

        if (error) {
            sendLoginResponseToUi(loggedOut.getResponse());
        }

        int responseCode = event.getResponse().getResultCode();
        // The LBS list is refreshed only for the codes accepted by isRetryableErrorCode.
        if (isRetryableErrorCode(responseCode)) {
            // 是否更新lbs
            LbsManager.getInstance().refresh(connection.getLbsRequest());
        }

        // 上报：登陆错误
        ConnectionStatistics.onLoginFailure(new LoginFailureRecord(responseCode));
    }

    /**
     * 登录错误后重试
     */
    @Override
    protected void onEnterLoggedOutByLoginFailedToRetry(boolean error) {
        super.onEnterLoggedOutByLoginFailedToRetry(error);
    }

    /**
     * 进入连接断开后的LoggedOut状态
     */
    @Override
    protected void onEnterLoggedOutByDisconnectToGiveUp(BaseLoginState<LoginParams> previousState, LoggedOutState<LoginParams> loggedOut, LoggedOutState.Reason reason, boolean error) {
        // Pending login requests get a result code that depends on the reason. Reasons other than
        // Timeout and ConnectFailure send no result from here.
        super.onEnterLoggedOutByDisconnectToGiveUp(previousState, loggedOut, reason, error);

        // 超时
        if (reason instanceof LoggedOutState.Reason.Timeout) {
            // For a Timeout, error true sends TIMEOUT and error false sends PROTOCOL_TIMEOUT.
            if (error) {
                RequestManager.getInstance().onLoginResult(V2NIMErrorCode.V2NIM_ERROR_CODE_TIMEOUT.getCode());
            } else {
                RequestManager.getInstance().onLoginResult(V2NIMErrorCode.V2NIM_ERROR_CODE_PROTOCOL_TIMEOUT.getCode());
            }

        }

        // 建立连接失败，连接中断
        else if (reason instanceof LoggedOutState.Reason.ConnectFailure) {
            // DISCONNECTED is the default. For example, a ConnectFailure from LoggingInState with
            // no socket timeout keeps this code.
            int errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode();

            // The && binds before the ||. A SocketTimeoutException as the throwable or as its
            // direct cause gives CONNECT_TIMEOUT before the previous state is checked. An
            // instanceof test on a null throwable is false, so the second test needs no null
            // check. For example, a ConnectFailure from ConnectingState caused by a socket timeout
            // yields CONNECT_TIMEOUT, not CONNECT_FAILED.
            if (reason.getThrowable() != null && reason.getThrowable().getCause() instanceof SocketTimeoutException
                    || reason.getThrowable() instanceof SocketTimeoutException) {
                errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_CONNECT_TIMEOUT.getCode();
            } else if (previousState instanceof ConnectingState) {
                errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_CONNECT_FAILED.getCode();
            }

            RequestManager.getInstance().onLoginResult(errorCode);
        }
    }

    /**
     * 进入连接断开后进行重试
     */
    @Override
    protected void onEnterLoggedOutByDisconnectToRetry(boolean error) {
        super.onEnterLoggedOutByDisconnectToRetry(error);
    }

    /**
     * 网络变化
     */
    @Override
    public synchronized void onNetworkChanged(NetworkInfo info) {
        // After the base handling, the current state is broadcast again to v2 listeners.
        super.onNetworkChanged(info);
        V2LoginStateNotifier.getInstance().notifyState(state);
    }

    /**
     * 创建状态控制器
     */
    @Override
    public LoginStateHandler createController(LoginStateHandler.Listener mainListener) {
        // Each call builds a new LoginStateHandlerImpl around the given listener.
        return new LoginStateHandlerImpl(mainListener);
    }

    /**
     * 销毁
     */
    @Override
    public synchronized void destroy() {
        // The final state is broadcast after the base teardown, and then the login info held by
        // LbsRegistry is cleared.
        super.destroy();

        V2LoginStateNotifier.getInstance().notifyState(state);
        setLoginInfo(null);
    }

    /**
     * 登录事件预处理
     *
     * @param request 登录请求
     */
    @Override
    protected boolean preprocessLoginEvent(LoginEvent.Request<LoginParams> request) {
        // Null params are answered with an INVALID_PARAMETER error on a fresh LoginRequest header,
        // sent through PushManager, and the event is rejected.
        LoginParams requestLogin = request.getParams();
        if (requestLogin == null) {
            ProtocolMessage.Wrapper error = ProtocolMessage.Wrapper.of(new LoginRequest().getHeader(),
                    V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode());
            PushManager.getInstance().send(error);
            return false;
        }

        // When the base accepts the event, pending login requests are completed and the old login
        // state is cleared. Only then is the new account and token stored. notifyLogout calls
        // setLoginInfo(null), so storing the login info first would wipe it.
        if (super.preprocessLoginEvent(request)) {
            RequestManager.getInstance().onLoginSuccess(null);

            // 更新登录状态
            notifyLogout();

            // 更新登录信息
            setLoginInfo(requestLogin);

            return true;
        }

        return false;
    }

    @Override
    protected boolean checkLoggedInEvent(LoggedInState<LoginParams> current, LoginParams login) {
        // An event that arrives while already logged in reports SUCCESS to RequestManager and is
        // accepted whatever params it carries.
        NimLog.debug(TAG, String.format("preprocessLoginEvent V2LoginStateLoggedIn: %s %s", getLoginInfo(), login));
        RequestManager.getInstance().onLoginResult(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode());

        return true;
    }

    /**
     * api登陆
     */
    @Override
    public void requestLogin(LoginParams params) {

        // History messages are reconnected unless force mode is Boolean.TRUE or the team time tags
        // are not ready. Null options or a null force mode fall through to the cache check.
        boolean reconnectHistoryMsg = true;

        if (params.getOptions() != null && params.getOptions().getForceMode() != null && params.getOptions().getForceMode()) {
            reconnectHistoryMsg = false;
        } else if (TeamTimeTagCache.isTeamTimeTagReady() == false) {
            reconnectHistoryMsg = false;
        }

        // 清空被踢信息
        V2LoginStateNotifier.getInstance().notifyKickedOfflineDetail((V2NIMKickedOfflineDetail) null);

        requestLoginWithOptions(params, true, reconnectHistoryMsg, false);
    }

    @Override
    public boolean handleLoginEvent(LoginEvent.Request<LoginParams> request, long time
            , boolean isAutoLogin, boolean intervalEachRequest) {
        // Only the request's params and reconnect flag are logged. The SDK is initialized with the
        // configured app key and the session is reset before retryLogin is called.
        // intervalEachRequest is passed to retryLogin as its sessionChanged argument.
        NimLog.debug(TAG, String.format("login %s %s", request.getParams(), request.isReconnect()));

        SdkInitializer.initialize(getContext(), SdkConfig.getAppKey());

        // Reset Session
        SessionHelper.resetSession();

        return retryLogin(time, isAutoLogin, intervalEachRequest);
    }

    /**
     * 发送登录请求
     */
    @Override
    public void requestLoginWithReconnect(LoginParams login, boolean reconnect) {
        // LoginManager is cleared first. If buildProperties returns no properties, its error code
        // goes onto the login request header and is sent as an ErrorResponse instead of a login
        // request.
        LoginManager.getInstance().clear();

        LoginRequest loginRequest = new LoginRequest();

        Pair<PushPacketProperties, V2NIMErrorCode> pair = ConnectingState.buildProperties(getContext(), reconnect, login);
        if (pair.first == null) {
            PushPacketHeader pushPacketHeader = loginRequest.getHeader();
            pushPacketHeader.setCode(pair.second.getCode());

            ErrorResponse errorResponse = new ErrorResponse();
            errorResponse.setHeader(pushPacketHeader);
            PushManager.getInstance().sendError(errorResponse);
            return;
        }

        loginRequest.setProperties(pair.first);

        PushManager.getInstance().send(loginRequest);
    }

    @Override
    protected Object getLoginAccount() {
        return null;
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        // Only a LogoutRequest is sent. No local state changes here.
        PushManager.getInstance().send(new LogoutRequest());
    }

    /**
     * 重新登录
     */
    @Override
    public synchronized boolean retryLogin(long time, boolean isAutoLogin, boolean sessionChanged) {
        // Requires both a connection and login info, and returns false if either is missing.
        // Otherwise the connection is reset and LoginManager starts a login with the account and
        // token.
        if (connection == null) {
            NimLog.debug(TAG, "auth connect, linkClient is null!!");
            return false;
        }

        LoginParams loginInfo = getLoginInfo();
        if (loginInfo == null) {
            NimLog.debug(TAG, "auth connect, linkClient is null!!");
            return false;
        }

        // 清空
        connection.reset();

        LoginManager.getInstance().startLogin(new LoginInfo(loginInfo.getAccount(), getLoginInfo().getToken()), sessionChanged, true, true);

        // 尝试连接
        LbsManager.getInstance().addCallback(new Callback() {
            // The connection is looked up again when the LBS server is resolved, because it may
            // have become null since retryLogin returned.
            @Override
            public void onCallback(Object data) {
                // 清理
                LbsManager.getInstance().removeCallback(this);
                onServerResolved((LbsServer) data);
            }

            public void onServerResolved(LbsServer server) {
                NimLog.info("connect server " + server + ", rel=" + !EnvironmentUtils.isDebug());

                if (connection != null) {
                    // The time given to retryLogin is passed on unchanged to connectTo.
                    connection.connectTo(server, time);
                }
            }
        });

        // True means a connection has been scheduled for when the LBS server is resolved, not that
        // the connection succeeded.
        return true;
    }

    @Override
    protected void onLoginInfoChanged(LoginParams previous, LoginParams current) {
        // notifyLogout runs before the base handler, so it reads getLoginInfo as it stands before
        // the base handling.
        notifyLogout();
        super.onLoginInfoChanged(previous, current);
    }

    @Override
    protected boolean isReconnecting() {
        // A login counts as reconnecting only while the team time tags are not ready.
        return TeamTimeTagCache.isTeamTimeTagReady() == false;
    }

    @Override
    protected synchronized void resetLoginState(final boolean success) {
        super.resetLoginState(success);

        // On success the team time tag cache is told about the logged-in user. On failure all
        // login state is cleared.
        if (success) {
            TeamTimeTagCache.updateLoginState(true, getLoginInfo());
        } else {
            // 更新登录状态
            notifyLogout();
        }
    }

    private synchronized void sendLoginResponseToUi(ProtocolMessage resp) {
        // Any response that is not a LoginResponse is answered with an error built by
        // ErrorCodeUtils.encode(91, 4) on the response's header. A LoginResponse has its payload
        // dispatched with its own header.
        if (resp instanceof LoginResponse == false) {
            NimLog.warn(TAG, "sendLoginResponseToUI " + resp);

            ProtocolMessage.Wrapper error = ProtocolMessage.Wrapper.of(resp.getHeader(),
                    ErrorCodeUtils.encode(91, 4));
            PushManager.getInstance().send(error);
            return;
        }
        ResponseDispatcher.dispatch(resp.getHeader(), ((LoginResponse) resp).getPayload());
    }

    /**
     * Only the LbsRegistry copy is touched. A new LoginInfo is built from the account and token,
     * and null clears it.
     */
    private synchronized void setLoginInfo(LoginParams loginParams) {
        if (loginParams == null) {
            LbsRegistry.setLoginInfo(null);
        } else {
            LbsRegistry.setLoginInfo(new LoginInfo(loginParams.getAccount(), loginParams.getToken()));
        }
    }

    /**
     * The login info is read before the registry copy is cleared, so the team time tag cache is
     * given the account being logged out. Then the client manager and the notifier are reset.
     */
    private synchronized void notifyLogout() {
        LoginParams loginInfo = getLoginInfo();
        setLoginInfo(null);

        TeamTimeTagCache.updateLoginState(false, loginInfo);
        LoginClientManager.getInstance().reset();
        V2LoginStateNotifier.getInstance().clear();
    }

    /**
     * Returns null when there is no login info or no options.
     */
    public V2NIMDataSyncLevel getDataSyncLevel() {
        LoginParams loginParams = getLoginInfo();
        if (loginParams != null && loginParams.getOptions() != null) {
            return loginParams.getOptions().getSyncLevel();
        }

        return null;
    }

    private String getRetryDescription() {
        final LoginParams loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return "loginRetryCount(" + retryCount + ") loginRetryCountMax(" + loginInfo.getMaxRetry() + ")";
        }

        return "loginRetryCount(" + retryCount + ") loginRetryCountMax( loginInfo is null )";
    }

    @Override
    public String toString() {
        // The labels differ from the members they show: loginByAPI prints isLoggingIn(),
        // autoLoginByAPI prints apiLogin, and loginRetryReason399 prints loginPending.
        return "V2IMLoginStateMachine{"
                + "loginInfo=" + getLoginInfo()
                + ", loginByAPI=" + isLoggingIn()
                + ", autoLoginByAPI=" + apiLogin
                + ", loginRetryReason399=" + loginPending
                + ", loginRetryCount=" + retryCount + "}";
    }

    /**
     * 登录失败后需要刷新lbs的错误码
     */
    private boolean isRetryableErrorCode(int errorCode) {
        // Returns true for the success code, the listed named codes, 414 and 417, and any code
        // from 20000 to 20099 inclusive. For example, 20050 gives true and 20100 gives false.
        if (errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode()) {
            return true;
        }
        if (errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_BUNDLEID_CHECK_FAILED.getCode()) {
            return true;
        }
        if (errorCode == 414) {
            return true;
        }
        if (errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_NOT_EXIST.getCode()) {
            return true;
        }
        if (errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_TOKEN.getCode()) {
            return true;
        }
        if (errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_ACCOUNT_BANNED.getCode()) {
            return true;
        }
        if (errorCode == 417) {
            return true;
        }
        if (errorCode == V2NIMErrorCode.V2NIM_ERROR_CODE_CALLBACK_FORBIDDEN.getCode()) {
            return true;
        }
        return errorCode >= 20000 && errorCode <= 20099;
    }
}
