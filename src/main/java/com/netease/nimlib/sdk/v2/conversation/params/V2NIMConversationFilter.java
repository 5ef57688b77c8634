/*
 * Describes which conversations an unread-count query or subscription covers: by a list of types,
 * a group id, and whether muted conversations are ignored. Next to the caller's type list it keeps
 * a HashSet copy. equals and hashCode compare that set, so type order and duplicates do not
 * matter. That lets equal filters act as the same hash key.
 */
package com.netease.nimlib.sdk.v2.conversation.params;

import android.text.TextUtils;

import com.netease.nimlib.m.CollectionUtils;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 会话过滤
 */
public class V2NIMConversationFilter {
    /**
     * The type list is stored as given and may hold duplicates. toString and isValid read the
     * list, not the set.
     */
    private List<V2NIMConversationType> conversationTypes = null; //会话类型列表
    private String conversationGroupId = null;//会话分组 id
    private boolean ignoreMuted = false; // 默认false，是否忽略免打扰会话
    /**
     * A set derived from the list. It is null when the list is null and is rebuilt on demand by
     * getConversationTypeSet.
     */
    private Set<V2NIMConversationType> conversationTypeSet = null;
    /**
     * Every criterion is left unset here, so isValid returns false until a criterion is set.
     */
    public V2NIMConversationFilter() {
    }

    public V2NIMConversationFilter(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
        if (conversationTypes != null) {
            // The set is a snapshot taken now. Later changes to the same list object only reach
            // the set if the set was empty when getConversationTypeSet runs.
            this.conversationTypeSet = new HashSet<>(conversationTypes);
        }
    }

    public V2NIMConversationFilter(List<V2NIMConversationType> conversationTypes, String conversationGroupId) {
        this.conversationTypes = conversationTypes;
        if (conversationTypes != null) {
            this.conversationTypeSet = new HashSet<>(conversationTypes);
        }
        this.conversationGroupId = conversationGroupId;
    }

    public V2NIMConversationFilter(List<V2NIMConversationType> conversationTypes, String conversationGroupId,
                                   boolean ignoreMuted) {
        this.conversationTypes = conversationTypes;
        if (conversationTypes != null) {
            this.conversationTypeSet = new HashSet<>(conversationTypes);
        }
        this.conversationGroupId = conversationGroupId;
        this.ignoreMuted = ignoreMuted;
    }

    public List<V2NIMConversationType> getConversationTypes() {
        return this.conversationTypes;
    }

    /**
     * 类型列表非空而集合为空时，由列表重建去重后的类型集合
     */
    public Set<V2NIMConversationType> getConversationTypeSet() {
        // The set is rebuilt only when the list has items and the set is null or empty. For
        // example, a filter built on an empty list that the caller later fills gets its set filled
        // on the next call.
        if (CollectionUtils.isNotEmpty(conversationTypes) && CollectionUtils.isEmpty(conversationTypeSet)) {
            this.conversationTypeSet = new HashSet<>(conversationTypes);
        }
        return this.conversationTypeSet;
    }

    public void setConversationTypes(List<V2NIMConversationType> conversationTypes) {
        this.conversationTypes = conversationTypes;
        // Replacing the list resets the set with it, and null clears both.
        this.conversationTypeSet = conversationTypes != null ? new HashSet<>(conversationTypes) : null;
    }

    public String getConversationGroupId() {
        return conversationGroupId;
    }

    public void setConversationGroupId(String conversationGroupId) {
        this.conversationGroupId = conversationGroupId;
    }

    public boolean isIgnoreMuted() {
        return ignoreMuted;
    }

    public void setIgnoreMuted(boolean ignoreMuted) {
        this.ignoreMuted = ignoreMuted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof V2NIMConversationFilter)) return false;
        V2NIMConversationFilter that = (V2NIMConversationFilter) o;
        // A filter holding [P2P, TEAM] and one holding [TEAM, P2P, TEAM] are equal when the group
        // id and ignoreMuted match, because both sets are {P2P, TEAM}.
        return ignoreMuted == that.ignoreMuted &&
                Objects.equals(conversationGroupId, that.conversationGroupId) &&
                Objects.equals(getConversationTypeSet(), that.getConversationTypeSet());
    }

    @Override
    public int hashCode() {
        // Hashes the same set that equals compares, so the two stay consistent. This call may also
        // fill in the cached set.
        return Objects.hash(conversationGroupId, ignoreMuted, getConversationTypeSet());
    }

    @Override
    public String toString() {
        return "V2NIMConversationFilter{" +
                "conversationTypes=" + conversationTypes +
                ", conversationGroupId='" + conversationGroupId + '\'' +
                ", ignoreMuted=" + ignoreMuted +
                '}';
    }

    public boolean isValid() {
        // True when at least one criterion is set: a non-empty type list, a non-empty group id, or
        // ignoreMuted true. An empty list with an empty group id and ignoreMuted false gives
        // false.
        return !CollectionUtils.isEmpty(conversationTypes) || !TextUtils.isEmpty(conversationGroupId) || ignoreMuted;
    }
}
