/*
 * Collects collection fields through chained setters and passes them all to one CollectionImpl
 * constructor call. Instances come only from builder(), and a setter that is never called leaves
 * its field at 0 or null.
 */
package com.netease.nimlib.v2.builder;

import com.netease.nimlib.util.NumberUtil;
import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.v2.message.impl.CollectionImpl;

public class V2NIMCollectionBuilder {
    private String collectionData;

    private long collectionId;

    private int collectionType;

    private long createTime;

    private String serverExtension;

    private String uniqueId;

    private long updateTime;

    private V2NIMCollectionBuilder() {
    }

    public static V2NIMCollectionBuilder builder() {
        return new V2NIMCollectionBuilder();
    }

    /**
     * NumberUtil.parseLong receives 0L as its default argument, so the id is kept as a long, for
     * example 42 from "42".
     */
    public V2NIMCollectionBuilder setCollectionId(String collectionId) {
        this.collectionId = NumberUtil.parseLong(collectionId, 0L);
        return this;
    }


    public V2NIMCollectionBuilder setCollectionType(int collectionType) {
        this.collectionType = collectionType;
        return this;
    }

    public V2NIMCollectionBuilder setCollectionData(String collectionData) {
        this.collectionData = collectionData;
        return this;
    }

    public V2NIMCollectionBuilder setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
        return this;
    }

    public V2NIMCollectionBuilder setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public V2NIMCollectionBuilder setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public V2NIMCollectionBuilder setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    /**
     * Each call creates a new CollectionImpl from the current fields. Keep the argument order in
     * step with that constructor when adding a field.
     */
    public V2NIMCollection build() {
        return new CollectionImpl(collectionId, collectionType, collectionData, serverExtension, createTime, updateTime, uniqueId);
    }
}
