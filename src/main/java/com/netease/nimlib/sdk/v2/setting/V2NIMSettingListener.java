package com.netease.nimlib.sdk.v2.setting;

import com.netease.nimlib.sdk.v2.setting.enums.V2NIMP2PMessageMuteMode;
import com.netease.nimlib.sdk.v2.setting.enums.V2NIMTeamMessageMuteMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

/**
 * 消息设置相关的监听器
 */
public interface V2NIMSettingListener {

    /**
     * 群消息免打扰模式变更的通知
     * @param teamId 群id
     * @param teamType 群类型
     * @param muteMode 群消息免打扰模式
     */
    void onTeamMessageMuteModeChanged(String teamId, V2NIMTeamType teamType, V2NIMTeamMessageMuteMode muteMode);

    /**
     * 单聊消息免打扰模式变更的通知
     * @param accountId 用户id
     * @param muteModel 单聊消息免打扰模式
     */
    void onP2PMessageMuteModeChanged(String accountId, V2NIMP2PMessageMuteMode muteModel);
}
