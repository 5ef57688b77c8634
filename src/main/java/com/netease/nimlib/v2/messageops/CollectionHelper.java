/*
 * Validates arguments for adding, removing, updating and paging collections. It then builds the
 * matching request, attaches the caller's Transaction, marks it as a V2 request and sends it
 * through the RequestManager singleton. Invalid input completes the Transaction with an
 * invalid-parameter error code, and nothing is sent. For paged queries, isOptionValid and the two
 * bound helpers share one rule: with an anchor collection, an unset time bound on the query's
 * leading side becomes the anchor's create time. Validation and the outgoing request therefore see
 * the same effective range.
 */
package com.netease.nimlib.v2.messageops;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.biz.request.message.AddCollectionRequest;
import com.netease.nimlib.biz.request.message.GetCollectionsRequest;
import com.netease.nimlib.biz.request.message.RemoveCollectionsRequest;
import com.netease.nimlib.biz.request.message.UpdateCollectionExtensionRequest;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.message.V2NIMCollection;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMQueryDirection;
import com.netease.nimlib.sdk.v2.message.option.V2NIMCollectionOption;
import com.netease.nimlib.sdk.v2.message.params.V2NIMAddCollectionParams;
import com.netease.nimlib.transaction.Transaction;
import com.netease.nimlib.v2.message.impl.CollectionImpl;
import com.netease.nimlib.v2.service.V2ParamChecker;

import java.util.ArrayList;
import java.util.List;

public class CollectionHelper {

    /**
     * Rejects a null params object, a collection type of zero or below, or empty collection data.
     * The server extension and unique id are passed through as given.
     */
    public static void addCollection(Transaction callback, V2NIMAddCollectionParams params) {
        if (params == null) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "V2NIMAddCollectionParams is null").complete();
            return;
        }
        if (params.getCollectionType() <= 0) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "V2NIMAddCollectionParams is invalid:" + params).complete();
            return;
        }
        if (TextUtils.isEmpty(params.getCollectionData())) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "V2NIMAddCollectionParams getCollectionData isEmpty:" + params).complete();
            return;
        }

        AddCollectionRequest request = new AddCollectionRequest(
                params.getCollectionType(),
                params.getCollectionData(),
                params.getServerExtension(),
                params.getUniqueId()
        );
        // Every send in this class follows the same order: attach the caller's Transaction, set
        // the V2 flag, then send.
        request.setTransaction(callback);
        request.setV2Request(true);
        RequestManager.getInstance().send(request);
    }

    /**
     * Returns without sending when V2ParamChecker.checkCollections rejects the list. Otherwise
     * each collection becomes a pair of its CollectionImpl id and its create time, kept in list
     * order.
     */
    public static void removeCollections(Transaction callback, List<V2NIMCollection> collections) {
        if (!V2ParamChecker.checkCollections(callback, collections)) {
            return;
        }
        List<Pair<Long, Long>> pairs = new ArrayList<>();
        for (V2NIMCollection collection : collections) {
            pairs.add(new Pair<Long, Long>(((CollectionImpl) collection).getId(), collection.getCreateTime()));
        }
        RemoveCollectionsRequest request = new RemoveCollectionsRequest(pairs);
        request.setTransaction(callback);
        request.setV2Request(true);
        RequestManager.getInstance().send(request);
    }

    /**
     * Identifies the collection by the same id and create-time pair used for removal. The
     * serverExtension value is sent exactly as given.
     */
    public static void updateCollectionExtension(Transaction callback, V2NIMCollection collection, String serverExtension) {
        if (!V2ParamChecker.checkCollection(callback, collection)) {
            return;
        }
        UpdateCollectionExtensionRequest request = new UpdateCollectionExtensionRequest(
                ((CollectionImpl) collection).getId(),
                collection.getCreateTime(),
                serverExtension
        );
        request.setTransaction(callback);
        request.setV2Request(true);
        RequestManager.getInstance().send(request);
    }

    /**
     * Null or invalid options complete with an invalid-parameter error. The begin and end bounds
     * sent come from the anchor-aware helpers, not from the raw option times.
     */
    public static void getCollections(Transaction callback, V2NIMCollectionOption collectionOption) {
        if (collectionOption == null) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "V2NIMCollectionOption is null").complete();
            return;
        }
        if (!isOptionValid(collectionOption)) {
            callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "V2NIMCollectionOption is invalid: " + collectionOption).complete();
            return;
        }
        // Any direction other than DESC counts as ascending, so an unset direction queries in
        // ascending order.
        boolean isAsc = (collectionOption.getDirection() != V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC);
        // A null anchor, or one that is not a CollectionImpl, sends a null id, and the query then
        // rests on the time bounds alone.
        Long id = (collectionOption.getAnchorCollection() instanceof CollectionImpl) ? ((CollectionImpl) collectionOption.getAnchorCollection()).getId() : null;
        GetCollectionsRequest request = new GetCollectionsRequest(getBeginBound(collectionOption), getEndBound(collectionOption), id, collectionOption.getLimit(), isAsc, collectionOption.getCollectionType(), true);
        request.setTransaction(callback);
        request.setV2Request(true);
        RequestManager.getInstance().send(request);
    }

    /**
     * Requires a positive limit and non-negative times. A time of zero is treated as unset.
     */
    private static boolean isOptionValid(V2NIMCollectionOption option) {
        if (option.getLimit() <= 0) return false;
        if (option.getBeginTime() < 0) return false;
        if (option.getEndTime() < 0) return false;
        // With an anchor, the time bound on the query side must be unset or equal to the anchor's create time
        if (option.getAnchorCollection() != null) {
            // A direction that is neither DESC nor ASC skips this anchor check.
            if (option.getDirection() == V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC) {
                if (option.getEndTime() != 0 && option.getEndTime() != option.getAnchorCollection().getCreateTime()) {
                    return false;
                }
            } else if (option.getDirection() == V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_ASC) {
                if (option.getBeginTime() != 0 && option.getBeginTime() != option.getAnchorCollection().getCreateTime()) {
                    return false;
                }
            }
        }
        // A zero bound means open. With begin 0 any end passes, since end is already at least 0.
        // With end 0 any begin passes. With both set, the range must strictly increase. Example:
        // begin 100 and end 100 fails, while begin 0 and end 0 passes. Example: DESC with an
        // anchor created at 500, end 0 and begin 600 gives an end bound of 500, and 500 > 600
        // fails.
        if (getBeginBound(option) == 0) {
            return getEndBound(option) >= getBeginBound(option);
        } else if (getEndBound(option) == 0) {
            return true;
        } else {
            return getEndBound(option) > getBeginBound(option);
        }
    }

    // Ascending queries with an anchor and no begin time start at the anchor's create time
    private static long getBeginBound(V2NIMCollectionOption option) {
        // Example: ASC with an anchor created at 500 and begin 0 gives 500. A begin of 300 stays
        // 300, as does any begin without an anchor or in DESC order.
        if (option.getAnchorCollection() == null || option.getDirection() != V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_ASC || option.getBeginTime() != 0) {
            return option.getBeginTime();
        }
        return option.getAnchorCollection().getCreateTime();
    }

    // Descending queries with an anchor and no end time end at the anchor's create time
    private static long getEndBound(V2NIMCollectionOption option) {
        // Example: DESC with an anchor created at 500 and end 0 gives 500. A non-zero end, a
        // missing anchor or ASC order keeps the raw end time.
        if (option.getAnchorCollection() == null || option.getDirection() != V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC || option.getEndTime() != 0) {
            return option.getEndTime();
        }
        return option.getAnchorCollection().getCreateTime();
    }

}
