/*
 * Declares the message-setting operations: the do-not-disturb config, mobile push while the
 * desktop is online, conversation mute status, and team and per-account mute modes. Getters return
 * their value directly. Every change, and the mute-list query, reports through a success callback
 * or a failure callback; the success value is Void for changes and a List of strings for the list.
 * Registered V2NIMSettingListener instances receive onTeamMessageMuteModeChanged and
 * onP2PMessageMuteModeChanged, which carry the same team id, team type and mode types used here.
 */
package com.netease.nimlib.sdk.v2.setting;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.setting.enums.V2NIMP2PMessageMuteMode;
import com.netease.nimlib.sdk.v2.setting.enums.V2NIMTeamMessageMuteMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

import java.util.List;

/**
 * Team calls need both teamId and V2NIMTeamType to identify a team, matching the listener's team
 * callback, while per-account calls take only accountId.
 */
public interface V2NIMSettingService {

    /**
     * 获取免打扰相关的设置
     */
    V2NIMDndConfig getDndConfig();

    /**
     * 免打扰相关的设置
     * @param config 免打扰配置
     */
    void setDndConfig(V2NIMDndConfig config, V2NIMSuccessCallback<Void> successCallback, V2NIMFailureCallback failureCallback);

    /**
     * 设置桌面端在线时移动端是否推送
     *
     * @param enabled true:开启,false:关闭
     */
    void setPushMobileOnDesktopOnline(boolean enabled, V2NIMSuccessCallback<Void> successCallback, V2NIMFailureCallback failureCallback);

    /**
     * 获取会话消息静音状态
     *
     * @param conversationId 会话id
     * @return true:开启,false:关闭
     */
    boolean getConversationMuteStatus(String conversationId);

    /**
     * 获取群消息免打扰模式
     *
     * @param teamId   群id
     * @param teamType 群类型
     * @return 群消息免打扰模式
     */
    V2NIMTeamMessageMuteMode getTeamMessageMuteMode(String teamId, V2NIMTeamType teamType);

    /**
     * 设置群消息免打扰模式
     *
     * @param teamId          群id
     * @param teamType        群类型
     * @param teamMuteMode    群消息免打扰模式
     * @param successCallback 请求成功的回调
     * @param failureCallback 请求失败的回调
     */
    void setTeamMessageMuteMode(String teamId, V2NIMTeamType teamType, V2NIMTeamMessageMuteMode teamMuteMode,
                                V2NIMSuccessCallback<Void> successCallback, V2NIMFailureCallback failureCallback);

    /**
     * 查询该用户消息免打扰状态
     *
     * @param accountId 用户id
     * @return 单聊消息免打扰模式
     */
    V2NIMP2PMessageMuteMode getP2PMessageMuteMode(String accountId);


    /**
     * 查询用户消息免打扰列表
     *
     * @param successCallback 请求成功的回调，返回免打扰列表
     * @param failureCallback 请求失败后回调
     */
    void getP2PMessageMuteList(V2NIMSuccessCallback<List<String>> successCallback, V2NIMFailureCallback failureCallback);

    /**
     * 设置 个人消息免打扰状态
     *
     * @param accountId       用户id
     * @param muteMode        单聊消息免打扰模式
     * @param successCallback 请求成功的回调
     * @param failureCallback 请求失败的回调
     */
    void setP2PMessageMuteMode(String accountId, V2NIMP2PMessageMuteMode muteMode,
                               V2NIMSuccessCallback<Void> successCallback, V2NIMFailureCallback failureCallback);

    /**
     * 添加消息设置相关的监听器
     *
     * @param listener 监听器
     */
    void addSettingListener(V2NIMSettingListener listener);

    /**
     * 移除消息设置相关的监听器
     *
     * @param listener 监听器
     */
    void removeSettingListener(V2NIMSettingListener listener);
}
