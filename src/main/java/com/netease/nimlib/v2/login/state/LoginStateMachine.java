/*
 * Drives the client login lifecycle as a state machine over the LoggedOut, Connecting, LoggingIn,
 * LoggedIn and WaitingToReconnect states. Callers queue events with sendEvent, and a dedicated
 * LoginStateMachineThread takes them one at a time and runs transitionToState. That method asks
 * the current state for its successor, records the previous and current states, and runs the new
 * state's onEnter. Login requests first pass preprocessLoginEvent, which may absorb them or mark
 * an attempt by setting the shared loggingIn, loginInfo, apiLogin and retryCount fields. Two
 * main-thread timers bound each attempt, and resetLoginState clears them along with the flags.
 * Subclasses supply the actual login, logout, retry and listener payload.
 */
package com.netease.nimlib.v2.login.state;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.biz.BizStatus;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.NetConnection;
import com.netease.nimlib.util.TimeUtil;
import com.netease.nimlib.v2.LoginErrorCodes;
import com.netease.nimlib.v2.login.BaseLoginHelper;
import com.netease.nimlib.v2.login.LoginHelper;
import com.netease.nimlib.v2.login.LoginInfo;
import com.netease.nimlib.v2.login.state.event.EventProcessor;
import com.netease.nimlib.v2.login.state.event.LoginStateEvent;
import com.netease.nimlib.v2.login.state.event.login.LoginEvent;
import com.netease.nimlib.v2.login.state.event.logout.DisconnectEvent;
import com.netease.nimlib.v2.login.state.event.logout.KickOutEvent;
import com.netease.nimlib.v2.login.state.event.logout.LoginFailedEvent;
import com.netease.nimlib.v2.login.state.states.Connecting;
import com.netease.nimlib.v2.login.state.states.LoggedIn;
import com.netease.nimlib.v2.login.state.states.LoggedOut;
import com.netease.nimlib.v2.login.state.states.LoggingIn;
import com.netease.nimlib.v2.login.state.states.LoginState;
import com.netease.nimlib.v2.login.state.states.WaitingToReconnect;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class LoginStateMachine<T extends LoginInfo> extends EventProcessor<T> implements LoginHelper.Listener {

    private static final String TAG = "V2LoginStateMachine";

    protected final Context context;
    /**
     * Bound to the main looper, so timeouts and posted retries run on the main thread, not on
     * loginThread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created here but started only in initialize, so events sent earlier wait in the queue until
     * then.
     */
    protected final LoginStateMachineThread<T> loginThread;
    /**
     * Unbounded, so offer does not block and in practice does not refuse an event.
     */
    protected final BlockingQueue<LoginStateEvent> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Held weakly so the machine does not keep the listener alive; the notify methods skip
     * silently once it is collected.
     */
    protected final WeakReference<LoginListener<T>> listenerRef;

    protected NetConnection connection = null;
    protected BaseLoginHelper loginHelper = null;

    protected LoginState<T> state = LoggedOut.create(this);
    protected LoginState<T> previousState = LoggedOut.create(this);

    /**
     * Set from each accepted login event; callers should read it through isLoginByApi, which
     * ignores it once the attempt has ended.
     */
    protected boolean apiLogin = false;
    /**
     * True from an accepted login request until resetLoginState runs or a logout ends the attempt.
     */
    private boolean loggingIn = false;
    private T loginInfo = null;

    protected boolean loginPending = false;

    /**
     * Incremented on every entry into Connecting and set back to 0 by a fresh (non-retry) request
     * and by resetLoginState; compared against getMaxRetry to decide when to give up.
     */
    protected int retryCount = 0;

    /**
     * One instance per timer is reused so removeCallbacks can cancel exactly the pending post.
     */
    private final LoginTimeouts.ProtocolTimeoutRunnable protocolTimeout = new LoginTimeouts.ProtocolTimeoutRunnable(this);
    private final LoginTimeouts.ApiTimeoutRunnable apiTimeout = new LoginTimeouts.ApiTimeoutRunnable(this);
    protected Runnable pendingTask;


    // ============ get value ============
    public LoginState<T> getState() {
        return state;
    }

    protected boolean isLoggingIn() {
        return loggingIn;
    }

    protected boolean isLoginByApi() {
        // Both flags must hold, so a stale apiLogin left over after an attempt reads as false.
        return loggingIn && apiLogin;
    }

    protected T getLoginInfo() {
        return loginInfo;
    }

    // ============ event API ============
    private void notifyLogin() {
        LoginListener<T> listener = listenerRef.get();
        if (listener != null) {
            listener.onLogin(getLoginAccount());
        }
    }

    private void notifyLogout() {
        LoginListener<T> listener = listenerRef.get();
        if (listener != null) {
            listener.onLogout(getLoginAccount());
        }
    }

    // ============ event ============
    @Override
    public void sendEvent(LoginStateEvent event) {
        // A refused event is only logged and dropped; no transition happens for it.
        if (!eventQueue.offer(event)) {
            Logger.e(TAG, String.format("sendEvent %s offer false", event));
        }
    }

    /**
     * Runs on loginThread for each dequeued event; a login event vetoed by preprocessLoginEvent
     * leaves both state fields untouched.
     */
    public void transitionToState(LoginStateEvent originalEvent) {
        if (originalEvent instanceof LoginEvent) {
            if (!preprocessLoginEvent((LoginEvent<T>) originalEvent)) {
                return;
            }
        }
        LoginState<T> previous = getState();
        LoginState<T> state = previous.next(originalEvent);
        Logger.d(TAG, String.format("transitionToState %s: %s -> %s", originalEvent, previous, state));
        // Fields are updated before onEnter so code run on entry already sees the new state
        // through getState.
        this.previousState = previous;
        this.state = state;
        state.onEnter(previous, originalEvent);
        onTransition(previous, state, originalEvent);
    }

    protected abstract void onTransition(
            LoginState<T> oldState,
            LoginState<T> newState,
            LoginStateEvent event
    );

    protected Context getContext() {
        return this.context;
    }

    BlockingQueue<LoginStateEvent> getEventQueue() {
        return eventQueue;
    }

    //统一处理
    protected boolean preprocessLoginEvent(LoginEvent<T> loginEvent) {
        // Only login requests are filtered; other login events go straight to the transition.
        if (!loginEvent.isLoginRequest()) {
            return true;
        }
        LoginInfo info = loginEvent.getLoginInfo();
        T loginInfo = getLoginInfo();
        // Only an earlier stored info can count as changed, so the first login never takes this
        // path; a changed login is handed to the listener and the event is dropped.
        boolean loginInfoChanged = loginInfo != null && loginInfo.differsFrom(info);
        if (loginInfoChanged) {
            onLoginInfoChanged2((T) info, loginInfo);
            return false;
        }
        if (this.state instanceof LoggedIn) {
            Logger.d(TAG, String.format("preprocessLoginEvent V2LoginStateLoggedIn: %s %s", getLoginInfo(), info));
            // While logged in, the subclass may swallow a request, for example one repeating the
            // current login.
            if (checkLoggedInEvent((LoggedIn<T>) this.state, (T) info)) {
                return false;
            }
        }
        boolean isByRetry = loginEvent.isByRetry();
        Logger.d(TAG, String.format("preprocessLoginEvent isByRetry: %s loggingInByAPI: %s", isByRetry, loggingIn));
        // Retries keep the counter and the running API timer. A fresh request resets retryCount
        // and restarts the API timer from now. If an attempt is already running, the request only
        // extends that timer and is absorbed, so one attempt runs at a time.
        if (!isByRetry) {
            retryCount = 0;
            if (loggingIn) {
                startApiTimeout(info.getLoginTimeout());
                return false;
            } else {
                startApiTimeout(info.getLoginTimeout());
            }
        }
        loggingIn = true;
        this.loginInfo = (T) info;
        apiLogin = loginEvent.isByApi();
        loginPending = false;
        // The helper is stopped while an accepted request drives the login.
        if (loginHelper != null) {
            loginHelper.stop();
        }
        // An attempt already in Connecting or LoggingIn keeps its state so next() continues it;
        // from any other state both fields are reset to LoggedOut and next() starts from scratch.
        if ((this.state instanceof Connecting) || (this.state instanceof LoggingIn)) {
            Logger.d(TAG, "login to continue... " + this.state);
        } else {
            this.state = LoggedOut.create(this);
            this.previousState = LoggedOut.create(this);
        }
        return true;
    }

    protected void onLoginInfoChanged2(T newLoginInfo, T oldLoginInfo) {
        LoginListener<T> listener = listenerRef.get();
        Logger.d(TAG, String.format("preprocessLoginEvent onLoginInfoChanged: %s -> %s %s", oldLoginInfo, newLoginInfo, listener));
        if (listener != null) {
            listener.onLoginInfoChanged(oldLoginInfo, newLoginInfo, this, getLoginAccount());
        }
    }

    protected abstract boolean checkLoggedInEvent(LoggedIn<T> loggedIn, T eventLoginInfo);

    // ============ timeout ============
    private void startProtocolTimeout(long timeout) {
        // Removing first leaves at most one pending post; the timestamp only feeds the log line in
        // onLoginTimeout.
        handler.removeCallbacks(protocolTimeout);
        handler.postDelayed(protocolTimeout, timeout);
        protocolTimeout.setTimestamp(TimeUtil.now());
    }

    protected void startApiTimeout(long timeout) {
        handler.removeCallbacks(apiTimeout);
        handler.postDelayed(apiTimeout, timeout);
        apiTimeout.setTimestamp(TimeUtil.now());
    }


    // ============ state enter ============
    public void onEnterConnecting(LoginState<T> fromState, LoginStateEvent event, Connecting<T> connecting) {
        Logger.d(TAG, "onEnterConnectingState " + retryCount);
        // With a fresh request retryCount goes 0 to 1 here. With getMaxRetry 3 and every attempt
        // entering Connecting once, the fourth entry sets it to 4, and a failure then exceeds the
        // limit.
        retryCount++;
    }

    public void onEnterLoggedIn(LoginState<T> fromState, LoginStateEvent event, LoggedIn<T> loggedIn) {
        Logger.d(TAG, "onEnterLoggedInState ");
        handler.removeCallbacks(protocolTimeout);
        // Passing true clears flags and timers but keeps the connection open.
        resetLoginState(true);
        // The listener hears onLogin only for a new login that is not a reconnection.
        if (loggedIn.isNewLogin() && !loggedIn.isReconnected()) {
            notifyLogin();
        }
    }

    public void onEnterLoggedOut(LoginState<T> fromState, LoginStateEvent event, LoggedOut<T> loggedOut) {
        Logger.d(TAG, String.format("onEnterLoggedOutState %s %s", loggedOut.getReason(), getLoginInfo()));
        handler.removeCallbacks(protocolTimeout);
        int logOutReason = loggedOut.getReason();
        // Reason codes follow the inline comments; codes 3 and 4 also need the matching event type
        // or only an error is logged.
        switch (logOutReason) {
            case 1: // logout
                onEnterLoggedOutByLogout(loggedOut);
                break;
            case 2: // kick out
                // Reason 2 is expected with a KickOutEvent; the cast requires it.
                onEnterLoggedOutByKickOut((KickOutEvent) event);
                break;
            case 3: // disconnect
                if (event instanceof DisconnectEvent) {
                    DisconnectEvent disconnectEvent = (DisconnectEvent) event;
                    onEnterLoggedOutByDisconnect(fromState, loggedOut, disconnectEvent, disconnectEvent);
                } else {
                    Logger.e(TAG, "LogOutReason.DISCONNECT but " + event);
                }
                break;
            case 4: // login failed
                if (event instanceof LoginFailedEvent) {
                    LoginFailedEvent loginFailedEvent = (LoginFailedEvent) event;
                    onEnterLoggedOutByLoginFailed(loggedOut, loginFailedEvent);
                } else {
                    Logger.e(TAG, "LogOutReason.LOGIN_FAILED but " + event);
                }
                break;
            default:
                Logger.e(TAG, "no case in V2LoginStateLoggedOut:" + loggedOut);
                break;
        }
    }

    public void onEnterLoggingIn(LoginState<T> fromState, LoginStateEvent event, LoggingIn<T> loggingIn) {
        Logger.d(TAG, "onEnterLoggingInState ");
        // The protocol timer, 30 s from getProtocolTimeout, runs from entry into LoggingIn until
        // LoggedIn or LoggedOut removes it.
        startProtocolTimeout(getProtocolTimeout());
        requestLoginWithReconnect(loggingIn.getLoginInfo(), loggingIn.isByApi());
    }

    public void onEnterWaitingToReconnect(LoginState<T> fromState, LoginStateEvent event, WaitingToReconnect<T> waiting) {
        Logger.d(TAG, "onEnterWaitingToReconnectState ");
    }

    protected void onEnterLoggedOutByLoginFailed(final LoggedOut<T> loggedOut, final LoginFailedEvent event) {
        int errorCode = event.getResponse().getErrorCode();
        Logger.d(TAG, "onEnterLoggedOutByLoginFailed " + errorCode);
        // Unrecoverable codes end the attempt whatever retries remain.
        if (LoginErrorCodes.isUnrecoverable(errorCode)) {
            onEnterLoggedOutByLoginFailedToGiveUp(loggedOut, event, isLoggingIn());
            return;
        }
        if (isLoggingIn()) {
            // Example: getMaxRetry 3 and retryCount 4 gives up; retryCount 3 still retries.
            if (retryCount > getMaxRetry()) {
                onEnterLoggedOutByLoginFailedToGiveUp(loggedOut, event, true);
            } else {
                // This code is left to the subclass, with canRetry telling it whether an explicit
                // attempt is still under way.
                if (errorCode == 399) {
                    onLoginFailedWithCode(loggedOut, event, errorCode, true);
                } else {
                    onEnterLoggedOutByLoginFailedToRetry(true);
                }
            }
        } else {
            // Outside an explicit attempt there is no retry budget, so any recoverable failure
            // goes to the retry path.
            if (errorCode == 399) {
                onLoginFailedWithCode(loggedOut, event, errorCode, false);
            } else {
                onEnterLoggedOutByLoginFailedToRetry(false);
            }
        }
    }

    protected int getMaxRetry() {
        return getLoginInfo().getMaxRetryCount();
    }

    protected abstract void onLoginFailedWithCode(LoggedOut<T> loggedOut, LoginFailedEvent event, int errorCode, boolean canRetry);

    protected void onEnterLoggedOutByDisconnect(LoginState<T> fromState, final LoggedOut<T> loggedOut,
                                                DisconnectEvent event, DisconnectEvent disconnectEvent) {
        LoggedOut.DisconnectReason reason = disconnectEvent.getReason();
        Logger.d(TAG, "onEnterLoggedOutByDisconnect " + reason);
        boolean loggingIn = isLoggingIn();
        if (loggingIn) {
            // Only an API timeout forces giving up. A protocol timeout or any other disconnect
            // retries while the budget lasts, for example retryCount 2 against a max of 3.
            boolean giveUp = reason instanceof LoggedOut.DisconnectReason.Timeout
                    && ((LoggedOut.DisconnectReason.Timeout) reason).isByApi();
            boolean canRetry = !giveUp && retryCount <= getMaxRetry();
            if (canRetry) {
                onEnterLoggedOutByDisconnectToRetry(true);
            } else {
                onEnterLoggedOutByDisconnectToGiveUp(fromState, loggedOut, reason, giveUp);
            }
        } else {
            onEnterLoggedOutByDisconnectToRetry(false);
        }
    }

    protected void onEnterLoggedOutByLogout(LoggedOut<T> loggedOut) {
        Logger.d(TAG, "onEnterLoggedOutByLogout ");
        // Logout during an attempt ends it, and resetLoginState(false) also disconnects the
        // connection.
        if (isLoggingIn()) {
            loggingIn = false;
            resetLoginState(false);
        }
        notifyLogout();
    }

    protected void onEnterLoggedOutByKickOut(KickOutEvent event) {
        Logger.d(TAG, "onEnterLoggedOutByKickOut ");
        notifyLogout();
    }

    protected void onEnterLoggedOutByLoginFailedToGiveUp(LoggedOut<T> loggedOut, LoginFailedEvent event, boolean loggingIn) {
        Logger.d(TAG, "onEnterLoggedOutByLoginFailedToGiveUp ");
        // Auto-retry is turned off on the entered LoggedOut state, and the reset disconnects
        // before the listener is told.
        loggedOut.setAutoRetry(false);
        resetLoginState(false);
        notifyLogout();
    }

    protected void onEnterLoggedOutByLoginFailedToRetry(boolean loggingIn) {
        Logger.d(TAG, "onEnterLoggedOutByLoginFailedToRetry ");
        onEnterLoggedOutToRetry(loggingIn);
    }

    protected void onEnterLoggedOutByDisconnectToGiveUp(LoginState<T> fromState,
                                                        LoggedOut<T> loggedOut, LoggedOut.DisconnectReason reason, boolean giveUp) {
        Logger.d(TAG, "onEnterLoggedOutByDisconnectToGiveUp ");
        loggedOut.setAutoRetry(false);
        resetLoginState(false);
        notifyLogout();
    }

    protected void onEnterLoggedOutByDisconnectToRetry(boolean loggingIn) {
        Logger.d(TAG, "onEnterLoggedOutByDisconnectToRetry " + loggingIn);
        onEnterLoggedOutToRetry(loggingIn);
    }

    private void onEnterLoggedOutToRetry(final boolean loggingIn) {
        Logger.d(TAG, "onEnterLoggedOutToRetry " + loggingIn);
        if (loggingIn) {
            // The retry is posted to the main thread and restarts with the stored info and API
            // flag, passing isByRetry true so the retry counter and API timer are kept.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startLogin(getLoginInfo(), true, isLoginByApi());
                }
            });
        } else if (!isReconnecting()) {
            Logger.d(TAG, String.format("V2LoginStateDisconnected %s %s %s", BizStatus.isFlagSet(), apiLogin, loggingIn));
            requestLogin(getLoginInfo());
            if (loginHelper != null) {
                loginHelper.prepare(context);
                loginHelper.start();
            }
        }
    }

    protected boolean isReconnecting() {
        // The default is false, so the reconnect branch above runs unless a subclass overrides
        // this.
        return false;
    }

    protected abstract LoginHelper createLoginHelper(LoginHelper.Listener loginHelperListener);

    // ================ request login ================

    protected void startLogin(T loginInfo, boolean isByRetry, boolean isByAPI) {
        // Delegates to the four-argument overload with true as the last argument.
        startLogin(loginInfo, isByRetry, isByAPI, true);
    }

    public abstract void requestLogin(T loginInfo);

    public abstract void requestLoginWithReconnect(T loginInfo, boolean isByAPI);

    public abstract boolean retryLogin(final long retryInterval, final boolean byHeartbeat, boolean byPendingCheck);

    public abstract void logout();

    public abstract boolean handleLoginEvent(LoginEvent<T> loginEvent, long retryInterval, boolean isByRetry, boolean byPendingCheck);

    protected abstract Object getLoginAccount();

    // ================ reset ================
    protected void resetLoginState(final boolean isLoggedIn) {
        // Used both on success (true) and on giving up or logout (false). Only false disconnects
        // the connection; both cancel all three callbacks and reset the helper.
        loggingIn = false;
        retryCount = 0;
        loginPending = false;
        handler.removeCallbacks(protocolTimeout);
        handler.removeCallbacks(apiTimeout);
        handler.removeCallbacks(pendingTask);
        if (!isLoggedIn) {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (loginHelper != null) {
            loginHelper.reset();
        }
    }

    public interface LoginListener<T extends LoginInfo> {

        void onLoginInfoChanged(T oldInfo, T newInfo, LoginStateMachine<T> stateMachine, Object loginResult);

        void onLogin(Object loginResult);

        void onLogout(Object loginResult);
    }

    // ========== init && dispose ==========

    protected LoginStateMachine(
            Context context,
            LoginListener<T> loginListener
    ) {
        this.context = context;
        // The thread gets a weak reference, so it alone does not keep the machine reachable.
        this.loginThread = new LoginStateMachineThread(new WeakReference(this));
        this.listenerRef = new WeakReference(loginListener);
    }

    /**
     * Synchronized on the same monitor the timeout runnables lock. It must be called once, because
     * a Thread can be started only once.
     */
    public synchronized void initialize(NetConnection connection) {
        loginThread.start();
        this.connection = connection;
        this.loginHelper = createLoginHelper(this);
        this.state = LoggedOut.create(this);
        this.previousState = LoggedOut.create(this);
    }

    public void destroy() {
        // The interrupt ends the thread's blocking take, and it exits its loop.
        loginThread.interrupt();
        handler.removeCallbacks(protocolTimeout);
        handler.removeCallbacks(apiTimeout);
        handler.removeCallbacks(pendingTask);
        // State is reset directly, without a transition, so no onEnter hook or listener runs.
        state = LoggedOut.create(this);
        previousState = LoggedOut.create(this);
        connection = null;
        if (loginHelper != null) {
            loginHelper.stop();
            loginHelper = null;
        }
    }

    public static long getProtocolTimeout() {
        // 30 000 ms, used when entering LoggingIn.
        return 30 * 1000L;
    }

    public static long getApiTimeout() {
        return 30 * 1000L;
    }
}
