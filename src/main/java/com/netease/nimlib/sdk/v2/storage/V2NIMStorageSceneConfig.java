/*
 * Offers four ready-made storage scenes as shared static instances, each a StorageSceneImpl made
 * from a scene name string and 0; every use of a constant refers to the same object.
 */
package com.netease.nimlib.sdk.v2.storage;

import com.netease.nimlib.v2.storage.StorageSceneImpl;

public class V2NIMStorageSceneConfig {

    /**
     * 默认头像场景的配置
     */
    public static final V2NIMStorageScene DEFAULT_PROFILE = new StorageSceneImpl("nim_default_profile_icon", 0);

    /**
     * 默认im场景的配置
     */
    public static final V2NIMStorageScene DEFAULT_IM = new StorageSceneImpl("nim_default_im", 0);

    /**
     * 默认系统场景的配置
     */
    public static final V2NIMStorageScene DEFAULT_SYSTEM = new StorageSceneImpl("nim_system_nos_scene", 0);

    /**
     * securityLink 场景配置
     */
    public static final V2NIMStorageScene SECURITY_LINK = new StorageSceneImpl("nim_security", 0);
}
