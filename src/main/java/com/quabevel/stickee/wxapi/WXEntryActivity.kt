/*
 * Hands each incoming intent to the shared WeChat API object, which calls back onReq or onResp. A
 * sign-in result is posted to weChatAuthCode, and the activity then finishes.
 */
package com.quabevel.stickee.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quabevel.stickee.ext.api
import com.quabevel.stickee.ext.weChatAuthCode
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Receives WeChat's answers: the code of a sign-in goes to [weChatAuthCode] (empty when refused).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            // postValue can be called from any thread. A refused or failed sign-in posts an empty
            // string, which is how observers tell it from a real code.
            weChatAuthCode.postValue(if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else "")
        }
        // Runs for every response type, not only sign-ins, so the activity closes after any reply.
        finish()
    }
}
