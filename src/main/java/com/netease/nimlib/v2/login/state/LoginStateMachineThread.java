/*
 * Consumes the owning state machine's event queue on a dedicated thread, applying one transition
 * per event in arrival order until interrupted or the machine is collected.
 */
package com.netease.nimlib.v2.login.state;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.v2.login.LoginInfo;
import com.netease.nimlib.v2.login.state.event.LoginStateEvent;

import java.lang.ref.WeakReference;

public class LoginStateMachineThread<T extends LoginInfo> extends Thread {

    private final String TAG = "V2LoginStateMachineThread";
    private final WeakReference<LoginStateMachine<T>> ownerRef;

    public LoginStateMachineThread(WeakReference<LoginStateMachine<T>> loginStateMachine) {
        ownerRef = loginStateMachine;
        setName("V2LoginStateMachineThread");
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                LoginStateMachine<T> loginStateMachine = ownerRef.get();
                if (loginStateMachine != null) {
                    // Blocks until an event arrives.
                    LoginStateEvent event = loginStateMachine.getEventQueue().take();
                    loginStateMachine.transitionToState(event);
                } else {
                    // The machine has been garbage-collected, so the thread ends.
                    break;
                }
            } catch (InterruptedException e) {
                Logger.e(TAG, e.toString(), e);
                break;
            } catch (Throwable throwable) {
                Logger.e(TAG, throwable.toString(), throwable);
            }
        }
    }
}
