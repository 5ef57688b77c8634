/*
 * Extends the plain user profile with an AI model type and a model config, exposing them through
 * V2NIMAIUser. UserInfo stores every profile field, and this class adds only the two model fields.
 * Only the thirteen-argument constructor sets those two fields; AiProtocolTransfer.fromPacket uses
 * it. The eleven-argument constructor leaves both null. toString hides personal profile fields
 * unless NimLog reports debug mode.
 */
package com.netease.nimlib.v2.ai.model;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.v2.ai.config.V2NIMAIModelConfig;
import com.netease.nimlib.sdk.v2.ai.enums.V2NIMAIModelType;
import com.netease.nimlib.sdk.v2.ai.model.V2NIMAIUser;
import com.netease.nimlib.v2.user.model.UserInfo;

/**
 * V2 版本AI用户信息
 *
 */
public class AiUser extends UserInfo implements V2NIMAIUser {

    /**
     * Being private, this constructor is usable only within this class. It delegates to the
     * eleven-argument form with empty strings and zero numbers, so modelType and modelConfig stay
     * null.
     */
    private AiUser() {
        this("", "", "", "", "", "", "", 0, "", 0L, 0L);
    }

    public AiUser(String accountId,
                  String name,
                  String avatar,
                  String sign,
                  String email,
                  String birthday,
                  String mobile,
                  int gender,
                  String serverExtension,
                  long createTime,
                  long updateTime) {
        super(accountId,
                name,
                avatar,
                sign,
                email,
                birthday,
                mobile,
                gender,
                serverExtension,
                createTime,
                updateTime);
    }

    /**
     * Either model argument may be null. fromPacket passes a null config whenever the packet
     * carries no config string.
     */
    public AiUser(String accountId,
                  String name,
                  String avatar,
                  String sign,
                  String email,
                  String birthday,
                  String mobile,
                  int gender,
                  String serverExtension,
                  long createTime,
                  long updateTime,
                  V2NIMAIModelType modelType,
                  V2NIMAIModelConfig modelConfig) {
        super(accountId,
                name,
                avatar,
                sign,
                email,
                birthday,
                mobile,
                gender,
                serverExtension,
                createTime,
                updateTime);
        this.modelType = modelType;
        this.modelConfig = modelConfig;
    }

    /**
     * These fields are declared after the constructors, but Java initialises them before any
     * constructor body runs, so the assignments above are not overwritten.
     */
    private V2NIMAIModelType modelType;

    private V2NIMAIModelConfig modelConfig;

    @Override
    public V2NIMAIModelType getModelType() {
        return modelType;
    }

    @Override
    public V2NIMAIModelConfig getModelConfig() {
        return modelConfig;
    }

    /**
     * Outside debug mode only the account id, timestamps and model fields are printed, which keeps
     * name, avatar, sign, email, birthday, mobile, gender and server extension out of logs.
     */
    @Override
    public String toString() {
        if (NimLog.isDebugMode()) {
            return "V2NIMAIUser{" +
                    "accountId='" + getAccountId() + '\'' +
                    ", name='" + getName() + '\'' +
                    ", avatar='" + getAvatar() + '\'' +
                    ", sign='" + getSign() + '\'' +
                    ", email='" + getEmail() + '\'' +
                    ", birthday='" + getBirthday() + '\'' +
                    ", mobile='" + getMobile() + '\'' +
                    ", gender=" + getGender() +
                    ", serverExtension='" + getServerExtension() + '\'' +
                    ", createTime=" + getCreateTime() +
                    ", updateTime=" + getUpdateTime() +
                    ", modelType=" + modelType +
                    ", modelConfig=" + modelConfig +
                    '}';
        }

        return "V2NIMAIUser{" +
                "accountId='" + getAccountId() + '\'' +
                ", createTime=" + getCreateTime() +
                ", updateTime=" + getUpdateTime() +
                ", modelType=" + modelType +
                ", modelConfig=" + modelConfig +
                '}';
    }
}
