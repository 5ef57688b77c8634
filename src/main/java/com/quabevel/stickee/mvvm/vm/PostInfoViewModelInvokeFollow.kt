/*
 * Sends a follow or unfollow request for an account, then posts that same request map to
 * followResult.
 */
package com.quabevel.stickee.mvvm.vm

//关注/取关某人
internal suspend fun PostInfoViewModel.invokeFollow(accountId: String, type: String) {
    val hashMap = hashMapOf<String, Any>().apply {
        this["accountId"] = accountId
        this["type"] = type
    }
    mCommonRepository.invokeFollow(hashMap)
    followResult.postValue(hashMap)
}
