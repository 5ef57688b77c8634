/*
 * Notifies registered V2NIMSettingListener instances when the mute mode of a team or of a
 * one-to-one chat changes. Both dispatch methods share the static copy-on-write listener set and
 * defer the loop to CallbackDispatcher.
 */
package com.netease.nimlib.v2.center;

import com.netease.nimlib.callback.CallbackDispatcher;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.setting.V2NIMSettingListener;
import com.netease.nimlib.sdk.v2.setting.enums.V2NIMP2PMessageMuteMode;
import com.netease.nimlib.sdk.v2.setting.enums.V2NIMTeamMessageMuteMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 配置通知中心
 * 配置通知中心
 */
public class SettingNotificationCenter {

    private static final CopyOnWriteArraySet<V2NIMSettingListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Returns true only if the listener was newly added; an equal listener already in the set is
     * left as is.
     */
    public static boolean addListener(V2NIMSettingListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(V2NIMSettingListener listener) {
        return listeners.remove(listener);
    }

    public static void dispatchTeamMessageMuteModeChanged(
            String teamId,
            V2NIMTeamType teamType,
            V2NIMTeamMessageMuteMode muteMode
    ) {
        // Only the event name is logged; the team id, type and mode are not. None of them is
        // checked, so nulls reach listeners unchanged.
        NimLog.info("V2NIMSettingNotificationCenter", "onTeamMessageMuteModeChanged");
        Runnable task = () -> {
            for (V2NIMSettingListener listener : listeners) {
                listener.onTeamMessageMuteModeChanged(teamId, teamType, muteMode);
            }
        };
        CallbackDispatcher.dispatch(task);
    }

    public static void dispatchP2PMessageMuteModeChanged(
            String accountId,
            V2NIMP2PMessageMuteMode muteMode
    ) {
        // Same pattern as the team case, with the account id and P2P mode forwarded without
        // validation.
        NimLog.info("V2NIMSettingNotificationCenter", "onP2PMessageMuteModeChanged");
        Runnable task = () -> {
            for (V2NIMSettingListener listener : listeners) {
                listener.onP2PMessageMuteModeChanged(accountId, muteMode);
            }
        };
        CallbackDispatcher.dispatch(task);
    }
}
