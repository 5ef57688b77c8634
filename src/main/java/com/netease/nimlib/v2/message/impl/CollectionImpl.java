/*
 * Wraps one collection entry as an immutable V2NIMCollection, built either directly or from a
 * CollectionInfo through from(). The constructor fixes all seven values and the getters return
 * them unchanged. The exception is the id, which is exposed both as the raw long and as a string
 * in which zero means no id.
 */
package com.netease.nimlib.v2.message.impl;

import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.session.CollectionInfo;

public class CollectionImpl implements V2NIMCollection {

    private final long collectionId;
    private final int collectionType;
    private final String collectionData;
    private final String serverExtension;
    private final long createTime;
    private final long updateTime;
    private final String uniqueId;

    public CollectionImpl(long collectionId, int collectionType, String collectionData, String serverExtension, long createTime, long updateTime, String uniqueId) {
        this.collectionId = collectionId;
        this.collectionType = collectionType;
        this.collectionData = collectionData;
        this.serverExtension = serverExtension;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uniqueId = uniqueId;
    }

    /**
     * Raw numeric id, unlike getCollectionId, which turns it into a string.
     */
    public long getId() {
        return collectionId;
    }

    @Override
    public String getCollectionId() {
        // Zero is reported as an empty string rather than "0". For example, an id of 42 becomes
        // "42" and an id of 0 becomes "".
        return collectionId == 0 ? "" : String.valueOf(collectionId);
    }

    @Override
    public int getCollectionType() {
        return this.collectionType;
    }

    @Override
    public String getCollectionData() {
        return this.collectionData;
    }

    @Override
    public String getServerExtension() {
        return this.serverExtension;
    }

    @Override
    public long getCreateTime() {
        return this.createTime;
    }

    @Override
    public long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        return "V2NIMCollectionImpl{" +
                "collectionId=" + collectionId +
                ", collectionType=" + collectionType +
                ", collectionData='" + collectionData + '\'' +
                ", serverExtension='" + serverExtension + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Returns null for a null input. Otherwise it passes id, type, data, ext, create time, update
     * time and unique id to the constructor in that order, so this order must keep matching the
     * constructor's parameter list.
     */
    public static CollectionImpl from(CollectionInfo collectionInfo) {
        if (collectionInfo == null) {
            return null;
        }
        return new CollectionImpl(
                collectionInfo.getId(),
                collectionInfo.getType(),
                collectionInfo.getData(),
                collectionInfo.getExt(),
                collectionInfo.getCreateTime(),
                collectionInfo.getUpdateTime(),
                collectionInfo.getUniqueId()
        );
    }
}
