/*
 * Timer callbacks, posted on the machine's main-thread handler, that end a login attempt running
 * too long. Each runnable keeps the machine and the time it was last armed. On firing it locks the
 * machine, disconnects any connection, and sends a disconnect event carrying a Timeout reason
 * flagged as API or protocol. onEnterLoggedOutByDisconnect uses that flag: an API timeout makes an
 * active attempt give up, while a protocol timeout can still be retried.
 */
package com.netease.nimlib.v2.login.state;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.TimeUtil;
import com.netease.nimlib.v2.login.state.states.LoggedOut;

public class LoginTimeouts {

    static void onLoginTimeout(LoginStateMachine loginStateMachine, boolean apiLogin, long st) {
        Logger.e("V2LoginStateMachineTimeouts",
                String.format("LoginTimeoutRunnable run... %s  %s %s -> %s", apiLogin, loginStateMachine.state, st, TimeUtil.now()));
        if (loginStateMachine.connection != null) {
            loginStateMachine.connection.disconnect();
        }
        // The boolean passed to Timeout is the flag that later makes an active attempt give up
        // instead of retrying.
        loginStateMachine.sendDisconnectEvent(new LoggedOut.DisconnectReason.Timeout(new Throwable(String.format("Login %s Timeout", (apiLogin ? "API" : "Protocol"))), apiLogin));
    }

    public static final class ProtocolTimeoutRunnable implements Runnable {
        private final LoginStateMachine loginStateMachine;
        /**
         * Starts at construction time and is overwritten each time the timer is armed; it is used
         * only in the timeout log.
         */
        private long st = TimeUtil.now();

        public ProtocolTimeoutRunnable(LoginStateMachine loginStateMachine) {
            this.loginStateMachine = loginStateMachine;
        }

        public void setTimestamp(long timestamp) {
            st = timestamp;
        }

        public void run() {
            // Locks the same monitor as the synchronized initialize.
            synchronized (loginStateMachine) {
                onLoginTimeout(loginStateMachine, false, st);
            }
        }
    }

    public static final class ApiTimeoutRunnable implements Runnable {
        private final LoginStateMachine loginStateMachine;
        private long st = TimeUtil.now();

        public ApiTimeoutRunnable(LoginStateMachine loginStateMachine) {
            this.loginStateMachine = loginStateMachine;
        }

        public void setTimestamp(long timestamp) {
            st = timestamp;
        }

        public void run() {
            synchronized (loginStateMachine) {
                onLoginTimeout(loginStateMachine, true, st);
            }
        }
    }
}
