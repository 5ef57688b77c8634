/*
 * Runs a high-availability file service engine for downloads, uploads and resource URL lookups,
 * and serves the request channel the engine uses to reach the server. Callers go through init,
 * which queues initPri on a dedicated handler thread. initPri loads the native library if needed
 * and starts the engine. On the engine's init callback it caches the service, applies app key and
 * auth settings through refreshConfig, and posts the result to the main thread. Download, upload
 * and lookup entry points act at once when initialized, or defer their work into an init callback.
 * Room client ids registered through addRoomClientId decide which credentials are applied and
 * which link carries channel requests, and downloadTasks keeps per-room lists so cancelAllDownload
 * can reach them.
 */
package com.netease.nimlib.v2.fcs;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.netease.nim.highavailable.FCSChannelResponseCallback;
import com.netease.nim.highavailable.FCSCustomAuthTokenCallback;
import com.netease.nim.highavailable.FCSDownloadCallback;
import com.netease.nim.highavailable.FcsGetResourceInfoCallback;
import com.netease.nim.highavailable.HighAvailableFCSCallback;
import com.netease.nim.highavailable.HighAvailableFCSService;
import com.netease.nim.highavailable.HighAvailableObjectLegacy;
import com.netease.nim.highavailable.enums.HAvailableDownloadAuthType;
import com.netease.nim.highavailable.enums.HAvailableFCSChannelFunID;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;
import com.netease.nim.highavailable.enums.HAvailableFCSErrorCode;
import com.netease.nimlib.AccountManager;
import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.SdkStatus;
import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.biz.base.BaseManager;
import com.netease.nimlib.biz.request.misc.FcsAuthorizationRequest;
import com.netease.nimlib.biz.request.misc.FcsBackSourceTokenRequest;
import com.netease.nimlib.biz.request.misc.FcsFileQuickTransferRequest;
import com.netease.nimlib.biz.request.misc.FcsPolicyRequest;
import com.netease.nimlib.biz.request.misc.GetSafeUrlRequest;
import com.netease.nimlib.biz.request.misc.GetServerTimeRequest;
import com.netease.nimlib.biz.response.ProtocolMessage;
import com.netease.nimlib.biz.response.misc.FcsAuthorizationResponse;
import com.netease.nimlib.biz.response.misc.FcsBackSourceTokenResponse;
import com.netease.nimlib.biz.response.misc.FcsFileQuickTransferResponse;
import com.netease.nimlib.biz.response.misc.FcsPolicyResponse;
import com.netease.nimlib.biz.response.misc.GetSafeUrlResponse;
import com.netease.nimlib.biz.response.misc.GetServerTimeResponse;
import com.netease.nimlib.biz.task.RequestCallback;
import com.netease.nimlib.biz.task.SendTask;
import com.netease.nimlib.common.ResultCallback;
import com.netease.nimlib.common.thread.HandlerPool;
import com.netease.nimlib.result.ResourceCallback;
import com.netease.nimlib.report.model.DownloadConfig;
import com.netease.nimlib.report.model.DownloadStatus;
import com.netease.nimlib.report.ResourceStatsManager;
import com.netease.nimlib.log.desensitize.LogDesensitizer;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.net.transfer.download.DownloadListener;
import com.netease.nimlib.net.transfer.upload.UploadCallback;
import com.netease.nimlib.plugin.interact.IV2ChatRoomInteract;
import com.netease.nimlib.plugin.interact.InteractManager;
import com.netease.nimlib.push.packet.pack.ServerTimePacket;
import com.netease.nimlib.sdk.FcsDownloadAuthStrategy;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.v2.storage.fcs.model.ResourceInfo;
import com.netease.nimlib.v2.upload.task.UploadTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * 高可用资源相关逻辑的封装类
 */
public class V2FCSLegacyManager extends BaseManager {

    /**
     * Main-looper handler: init results from initPri and every listener call routed through
     * runOnUiThread are delivered on it.
     */
    private final Handler mainHandler;

    /**
     * Handler from the shared pool; initPri and unInitPri are both posted to it, so engine start
     * and stop run one after another on that thread instead of on the caller's thread.
     */
    private final Handler fcsHandler;

    /**
     * Service cached from the engine. It is re-read from fcsManager in init, initPri and the init
     * callback, and the download, upload and lookup paths call it directly, which is why isInit
     * also requires it to be non-null.
     */
    private HighAvailableFCSService fcsService;

    /**
     * Engine that owns the service lifecycle; created once in the constructor and never replaced
     * afterwards.
     */
    private FcsEngine fcsManager;

    /**
     * Single permit. initPri takes it before checking state and gives it back either on the
     * already-initialized path or when the engine reports its init result. A second initPri queued
     * behind the first therefore waits until the first start has finished, then sees the engine as
     * initialized.
     */
    private Semaphore initSemaphore;

    /**
     * Download tasks grouped by room client id, where 0 stands for the main account. Tasks are
     * appended when a download is requested, removed in the download result callback, and a room's
     * list is cleared by cancelAllDownload.
     */
    private final Map<Integer, List<FcsDownloadTask>> downloadTasks = new ConcurrentHashMap();

    /**
     * Room whose app info is applied to the service and whose link carries channel requests in
     * addSendTask; 0 means the main request manager is used.
     */
    private int currentRoomClientId;

    /**
     * App key (first) and app secret (second) per room client id. When this map becomes empty in
     * removeRoomClientId, the engine is stopped.
     */
    private final Map<Integer, Pair<String, String>> appInfos = new ConcurrentHashMap();

    public V2FCSLegacyManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.fcsHandler = HandlerPool.getInstance().newHandler("v2_fcs_handler");
        this.fcsService = null;
        this.fcsManager = null;
        // One permit, so only one engine start can be in progress at a time; see initSemaphore.
        this.initSemaphore = new Semaphore(1);
        this.fcsManager = new FcsEngine();
    }

    /**
     * The most recently added room becomes current. Its app info is pushed to the service at once
     * if a service exists; otherwise refreshConfig applies it after init.
     */
    @Override
    public void addRoomClientId(int roomClientId, String appKey, String appSecret) {
        this.currentRoomClientId = roomClientId;
        // Stored even before init so refreshConfig can look it up by currentRoomClientId later.
        this.appInfos.put(roomClientId, new Pair(appKey, appSecret));
        if (this.fcsService != null) {
            this.fcsService.setAppInfo(appKey, appSecret);
        }

    }

    /**
     * After removing the entry, the first key above zero met while iterating appInfos becomes
     * current. ConcurrentHashMap defines no order, so with several rooms left the choice is not
     * predictable. Example: with rooms 5 and 7 registered, removing 5 makes 7 current and applies
     * 7's key and secret. Removing the last room leaves currentRoomClientId at 0 and calls unInit.
     */
    @Override
    public synchronized void removeRoomClientId(int roomClientId, String appKey) {
        NimLog.info("V2FCSLegacyManager", "removeRoomClientId roomClientId = " + roomClientId);
        this.appInfos.remove(roomClientId);
        // Reset first so that, when no positive key remains, channel requests fall back to the
        // main link.
        this.currentRoomClientId = 0;
        if (!this.appInfos.isEmpty()) {
            Iterator iterator = this.appInfos.keySet().iterator();

            // pick the first remaining positive room client id
            while(iterator.hasNext()) {
                Integer clientId = (Integer)iterator.next();
                if (clientId != null && clientId > 0) {
                    this.currentRoomClientId = clientId;
                    break;
                }
            }
        }

        NimLog.info("V2FCSLegacyManager", "removeRoomClientId currentRoomClientId = " + this.currentRoomClientId);
        // Once no app info is left the engine is stopped; otherwise the service switches to the
        // new current room's key and secret.
        if (this.appInfos.isEmpty()) {
            this.unInit();
        } else {
            Pair<String, String> pair = (Pair)this.appInfos.get(this.currentRoomClientId);
            if (pair != null && this.fcsService != null) {
                fcsService.setAppInfo((String)pair.first, (String)pair.second);
            }
        }

    }

    /**
     * Does nothing unless isInit holds. It reapplies the current room's app info, then copies the
     * account's download auth strategy into the service. The auth type is passed on even when it
     * is null, while refer and user agent are set only when the strategy supplies a pair. A
     * missing strategy leaves the auth settings untouched.
     */
    public void refreshConfig() {
        if (this.isInit() && this.fcsService != null) {
            Pair<String, String> appInfo = (Pair)this.appInfos.get(this.currentRoomClientId);
            if (appInfo != null) {
                this.fcsService.setAppInfo((String)appInfo.first, (String)appInfo.second);
            }

            // Read fresh on every call, so a strategy changed on the account takes effect the next
            // time this runs.
            FcsDownloadAuthStrategy strategy = AccountManager.getFcsDownloadAuthStrategy();
            if (strategy != null) {
                HAvailableDownloadAuthType type = strategy.getDownloadAuthType();
                if (type != null) {
                    NimLog.detail("V2FCSLegacyManager", "V2_FCS_INIT refreshConfig download auth type = " + type.getValue());
                } else {
                    NimLog.detail("V2FCSLegacyManager", "V2_FCS_INIT refreshConfig download auth type = null");
                }

                this.fcsService.setAuthType(type);
                Pair<String, String> authRefer = strategy.getAuthRefer();
                if (authRefer != null) {
                    NimLog.detail("V2FCSLegacyManager", "V2_FCS_INIT refreshConfig refer = " + (String)authRefer.first + " ,ua = " + (String)authRefer.second);
                    // first is used as the refer value and second as the user agent.
                    this.fcsService.setUA((String)authRefer.first, (String)authRefer.second);
                } else {
                    NimLog.detail("V2FCSLegacyManager", "V2_FCS_INIT refreshConfig refer = null ,ua = null ");
                }
            }

        }
    }

    /**
     * There are three outcomes. With the feature disabled for the account, the callback gets false
     * synchronously. With the engine already up and a service present, it gets true synchronously
     * on the caller's thread. Otherwise initPri is queued on fcsHandler and the callback later
     * runs on the main thread. A null callback is accepted in every branch.
     */
    public void init(final ResultCallback<Boolean> callback) {
        NimLog.info("V2FCSLegacyManager", "start init");
        if (!AccountManager.isFcsEnabled()) {
            NimLog.info("V2FCSLegacyManager", "enableFcs not open");
            if (callback != null) {
                callback.onCallback(false);
            }

        } else {
            // The cached service is refreshed before the check, so a service that came up on an
            // earlier start is picked up here.
            this.fcsService = this.fcsManager.getService();
            if (this.fcsManager.isInit() && this.fcsService != null) {
                NimLog.info("V2FCSLegacyManager", "already init");
                if (callback != null) {
                    callback.onCallback(true);
                }

            } else {
                // The same check is repeated inside initPri after taking the semaphore, because
                // several init calls can be queued before the first start completes.
                this.fcsHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        V2FCSLegacyManager.this.initPri(callback);
                    }
                });
            }
        }
    }

    /**
     * Only queues unInitPri on fcsHandler, so the second log line is written before the engine has
     * stopped. A stop queued after a start runs after that start's initPri has returned, though
     * the engine's init callback may still be pending then.
     */
    public void unInit() {
        NimLog.info("V2FCSLegacyManager", "start unInit");
        this.fcsHandler.post(new Runnable() {
            @Override
            public void run() {
                V2FCSLegacyManager.this.unInitPri();
            }
        });
        NimLog.info("V2FCSLegacyManager", "unInit success");
    }

    private void unInitPri() {
        NimLog.info("V2FCSLegacyManager", "start unInitPri");
        this.fcsManager.unInit();
        NimLog.info("V2FCSLegacyManager", "unInitPri success");
    }

    /**
     * Runs on fcsHandler and holds the semaphore from here until the engine's init result arrives.
     * If the engine is already up, the permit is returned at once and true is posted to the main
     * thread. Otherwise a failed library load is retried and the engine is started with a callback
     * object. That object reports the init result and also answers the engine's channel requests
     * and custom token requests.
     */
    private void initPri(final ResultCallback<Boolean> callback) {
        NimLog.info("V2FCSLegacyManager", "start initPri");

        // released once the service reports its init result
        try {
            this.initSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.fcsService = this.fcsManager.getService();
        // Re-checked after the permit is taken: a start that finished while this call was queued
        // makes this one a no-op that only reports true.
        if (this.fcsManager.isInit() && this.fcsService != null) {
            NimLog.info("V2FCSLegacyManager", "initPri already init");
            this.initSemaphore.release();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NimLog.info("V2FCSLegacyManager", "already init, post callback");
                    if (callback != null) {
                        callback.onCallback(true);
                    }

                }
            });
        } else {
            // A library load that failed earlier is attempted once more before the engine is
            // started.
            if (!HighAvailableObjectLegacy.isLoadLibSuccess()) {
                NimLog.info("V2FCSLegacyManager", "init load lib failed,retry");
                HighAvailableObjectLegacy.loadLibrary();
            }

            NimLog.info("V2FCSLegacyManager", "start initFCSService");
            this.fcsManager.init(new HighAvailableFCSCallback() {
                @Override
                public void onInitCallback(final boolean result) {
                    NimLog.info("V2FCSLegacyManager", "onInitCallback: result = " + result);
                    // Order matters here. The service is cached first so refreshConfig sees isInit
                    // as true, the configuration is applied next, and only then is the permit
                    // released. A queued initPri, or a caller reacting to the result, therefore
                    // finds a configured service.
                    V2FCSLegacyManager.this.fcsService = V2FCSLegacyManager.this.fcsManager.getService();
                    V2FCSLegacyManager.this.refreshConfig();
                    V2FCSLegacyManager.this.initSemaphore.release();
                    V2FCSLegacyManager.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NimLog.info("V2FCSLegacyManager", "onInitCallback post callback");
                            if (callback != null) {
                                // The engine's own result is forwarded, so a failed start reaches
                                // the caller as false.
                                callback.onCallback(result);
                            }

                        }
                    });
                }

                // forwards FCS channel requests to the server as protocol requests
                @Override
                public void fcsChannelRequest(final HAvailableFCSChannelFunID funId, int code, final long sn, byte[] body, final FCSChannelResponseCallback responseCallback) {
                    // Captured before the switch so the response callbacks can log the numeric fun
                    // id.
                    final int value = funId.getValue();
                    NimLog.info("V2FCSLegacyManager", "fcsChannelRequest: fun_id = " + value + ", code = " + code + ", sn = " + sn);
                    // Each case wraps the body in the matching request, sends it through
                    // addSendTask, and answers the engine with the same fun id and sn so the reply
                    // can be paired with its request. Success returns 200 and the response body;
                    // failure returns the server result code and a null body. Fun ids not listed
                    // here get no answer from this method.
                    switch (funId) {
                        case kFCS_POLICY:
                            // A null body is answered at once with code 414 and no request is
                            // sent. The same guard opens every case except server time, which
                            // takes no body.
                            if (body == null) {
                                NimLog.detail("V2FCSLegacyManager", "[SID 6,CID 28] request body == null,error code = 414");
                                responseCallback.fcsChannelResponse(funId.getValue(), 414, sn, (byte[])null);
                                return;
                            }

                            FcsPolicyRequest fcsPolicyRequest = new FcsPolicyRequest(body);
                            V2FCSLegacyManager.this.addSendTask(new RequestCallback(fcsPolicyRequest) {
                                @Override
                                public void onResponse(ProtocolMessage msg) {
                                    if (msg.isSuccess()) {
                                        // The cast relies on the reply to a FcsPolicyRequest being
                                        // a FcsPolicyResponse; a null body is still passed on with
                                        // code 200.
                                        byte[] bytes = ((FcsPolicyResponse)msg).getBody();
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 28] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body.length = " + (bytes == null ? null : bytes.length));
                                        responseCallback.fcsChannelResponse(funId.getValue(), 200, sn, bytes);
                                    } else {
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 28] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body = null");
                                        responseCallback.fcsChannelResponse(funId.getValue(), msg.getResCode(), sn, (byte[])null);
                                    }

                                }
                            });
                            break;
                        case kFCS_AUTHORIZATION:
                            if (body == null) {
                                NimLog.detail("V2FCSLegacyManager", "[SID 6,CID 29] request body == null,error code = 414");
                                responseCallback.fcsChannelResponse(funId.getValue(), 414, sn, (byte[])null);
                                return;
                            }

                            // Same flow as the policy case, for the authorization request and its
                            // response type.
                            FcsAuthorizationRequest fcsAuthorizationRequest = new FcsAuthorizationRequest(body);
                            V2FCSLegacyManager.this.addSendTask(new RequestCallback(fcsAuthorizationRequest) {
                                @Override
                                public void onResponse(ProtocolMessage msg) {
                                    if (msg.isSuccess()) {
                                        byte[] bytes = ((FcsAuthorizationResponse)msg).getBody();
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 29] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body.length = " + (bytes == null ? null : bytes.length));
                                        responseCallback.fcsChannelResponse(funId.getValue(), 200, sn, bytes);
                                    } else {
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 29] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body = null");
                                        responseCallback.fcsChannelResponse(funId.getValue(), msg.getResCode(), sn, (byte[])null);
                                    }

                                }
                            });
                            break;
                        case kFCS_BACK_SOURCE_TOKEN:
                            if (body == null) {
                                NimLog.detail("V2FCSLegacyManager", "[SID 6,CID 30] request body == null,error code = 414");
                                responseCallback.fcsChannelResponse(funId.getValue(), 414, sn, (byte[])null);
                                return;
                            }

                            // Same flow as the policy case, for the back-source token request.
                            FcsBackSourceTokenRequest fcsBackSourceTokenRequest = new FcsBackSourceTokenRequest(body);
                            V2FCSLegacyManager.this.addSendTask(new RequestCallback(fcsBackSourceTokenRequest) {
                                @Override
                                public void onResponse(ProtocolMessage msg) {
                                    if (msg.isSuccess()) {
                                        byte[] bytes = ((FcsBackSourceTokenResponse)msg).getBody();
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 30] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body.length = " + (bytes == null ? null : bytes.length));
                                        responseCallback.fcsChannelResponse(funId.getValue(), 200, sn, bytes);
                                    } else {
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 30] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body = null");
                                        responseCallback.fcsChannelResponse(funId.getValue(), msg.getResCode(), sn, (byte[])null);
                                    }

                                }
                            });
                            break;
                        case kFILE_QUICK_TRANSFER:
                            if (body == null) {
                                NimLog.detail("V2FCSLegacyManager", "[SID 6,CID 18] request body == null,error code = 414");
                                responseCallback.fcsChannelResponse(funId.getValue(), 414, sn, (byte[])null);
                                return;
                            }

                            // Same flow as the policy case, for the quick-transfer request.
                            FcsFileQuickTransferRequest fcsFileQuickTransferRequest = new FcsFileQuickTransferRequest(body);
                            V2FCSLegacyManager.this.addSendTask(new RequestCallback(fcsFileQuickTransferRequest) {
                                @Override
                                public void onResponse(ProtocolMessage msg) {
                                    if (msg.isSuccess()) {
                                        byte[] bytes = ((FcsFileQuickTransferResponse)msg).getBody();
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 18] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body.length = " + (bytes == null ? null : bytes.length));
                                        responseCallback.fcsChannelResponse(funId.getValue(), 200, sn, bytes);
                                    } else {
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 18] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body = null");
                                        responseCallback.fcsChannelResponse(funId.getValue(), msg.getResCode(), sn, (byte[])null);
                                    }

                                }
                            });
                            break;
                        case kGET_SAFE_URL:
                            if (body == null) {
                                NimLog.detail("V2FCSLegacyManager", "[SID 6,CID 22] request body == null,error code = 414");
                                responseCallback.fcsChannelResponse(funId.getValue(), 414, sn, (byte[])null);
                                return;
                            }

                            // Same flow as the policy case, for the safe URL request.
                            GetSafeUrlRequest request = new GetSafeUrlRequest(body);
                            V2FCSLegacyManager.this.addSendTask(new RequestCallback(request) {
                                @Override
                                public void onResponse(ProtocolMessage msg) {
                                    if (msg.isSuccess()) {
                                        byte[] bytes = ((GetSafeUrlResponse)msg).getBody();
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 22] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body.length = " + (bytes == null ? null : bytes.length));
                                        responseCallback.fcsChannelResponse(funId.getValue(), 200, sn, bytes);
                                    } else {
                                        NimLog.info("V2FCSLegacyManager", "[SID 6,CID 22] response: fun_id = " + value + ", code = " + msg.getResCode() + ", sn = " + sn + ", body = null");
                                        responseCallback.fcsChannelResponse(funId.getValue(), msg.getResCode(), sn, (byte[])null);
                                    }

                                }
                            });
                            break;
                        // No body is read here. On success the server time is written as a long
                        // into a ServerTimePacket, and that packet's buffer is what the engine
                        // receives.
                        case kGET_SERVER_TIME:
                            NimLog.info("V2FCSLegacyManager", "[SID 6 , CID 23] request kGET_SERVER_TIME");
                            GetServerTimeRequest timeRequest = new GetServerTimeRequest();
                            V2FCSLegacyManager.this.addSendTask(new RequestCallback(timeRequest) {
                                @Override
                                public void onResponse(ProtocolMessage msg) {
                                    if (msg.isSuccess()) {
                                        long time = ((GetServerTimeResponse)msg).getServerTime();
                                        NimLog.info("V2FCSLegacyManager", String.format("[SID 6 , CID 23] kGET_SERVER_TIME onSuccess %s", time));
                                        ServerTimePacket packet = new ServerTimePacket();
                                        packet.putLong(time);
                                        byte[] bytes = packet.getBuffer().array();
                                        // The engine is handed a copy of the backing array, so its
                                        // bytes do not share storage with the packet's buffer.
                                        byte[] copyOf = Arrays.copyOf(bytes, bytes.length);
                                        responseCallback.fcsChannelResponse(funId.getValue(), 200, sn, copyOf);
                                    } else {
                                        NimLog.info("V2FCSLegacyManager", String.format("[SID 6 , CID 23] kGET_SERVER_TIME onFailed code = %s ", msg.getResCode()));
                                        responseCallback.fcsChannelResponse(funId.getValue(), msg.getResCode(), sn, (byte[])null);
                                    }

                                }
                            });
                    }

                }

                @Override
                public void getCustomAuthToken(String url, FCSCustomAuthTokenCallback callback) {
                    NimLog.detail("V2FCSLegacyManager", "getCustomAuthToken: url = " + url);
                    FcsDownloadAuthStrategy strategy = AccountManager.getFcsDownloadAuthStrategy();
                    if (strategy == null) {
                        callback.onToken((String)null);
                    } else {
                        callback.onToken(strategy.getCustomAuthToken(url));
                    }
                }
            });
        }
    }

    /**
     * Both conditions are needed: the engine flag alone would let the download, upload and lookup
     * paths call a null fcsService. Every call is logged.
     */
    public boolean isInit() {
        boolean result = this.fcsManager.isInit() && this.fcsService != null;
        NimLog.info("V2FCSLegacyManager", "V2_FCS_INIT isInit  " + result);
        return result;
    }

    /**
     * Builds a fresh task for this url, path and listener, starts it now or after init, then
     * records it under its room. On the deferred path the task is recorded before its download
     * begins, so cancelAllDownload can flag it and doDownload will then skip it.
     */
    public void downloadThumbnail(final int roomClientId, final String url, final String filePath, final int thumbnailSizeWidth, final int thumbnailSizeHeight, final DownloadListener listener) {
        final FcsDownloadTask info = new FcsDownloadTask(url, filePath, listener);
        info.setRoomClientId(roomClientId);
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kThumbnail;
        NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD downloadThumbnail");
        if (!this.isInit()) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD downloadThumbnail highavailable is not init ");
            this.init(ready -> {
                if (Boolean.TRUE.equals(ready)) {
                    this.doDownload(url, filePath, type, thumbnailSizeWidth, thumbnailSizeHeight, info);
                } else if (listener != null) {
                    listener.onFail(info, "FCS init failed");
                }
            });
        } else {
            this.doDownload(url, filePath, type, thumbnailSizeWidth, thumbnailSizeHeight, info);
        }

        // Find-or-create of the room's list. The list is copy-on-write, so the result callback's
        // remove and cancelAllDownload's iteration can overlap with each other and with additions
        // here.
        List<FcsDownloadTask> infos = (List)this.downloadTasks.get(info.getRoomClientId());
        if (infos == null) {
            infos = new CopyOnWriteArrayList();
            this.downloadTasks.put(info.getRoomClientId(), infos);
        }

        ((List)infos).add(info);
    }

    /**
     * Passes info's fields to downloadThumbnail, which creates a new FcsDownloadTask; the listener
     * is handed that new object rather than info. A null info is ignored.
     */
    @Override
    public void downloadTask(final FcsDownloadTask info, final int thumbnailSizeWidth, final int thumbnailSizeHeight) {
        if (info == null) {
            return;
        }

        this.downloadThumbnail(info.getRoomClientId(), info.getUrl(), info.getFilePath(), thumbnailSizeWidth, thumbnailSizeHeight, info.getListener());
    }

    /**
     * Unlike the thumbnail path, the given task itself is started and tracked, with width and
     * height 0. info is dereferenced before any check, so it must not be null.
     */
    @Override
    public void downloadSource(final FcsDownloadTask info) {
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kSource;
        NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD downloadSource");
        if (!this.isInit()) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD downloadSource highavailable is not init ");
            this.init(ready -> {
                if (Boolean.TRUE.equals(ready)) {
                    this.doDownload(info.getUrl(), info.getFilePath(), type, 0, 0, info);
                } else if (info.getListener() != null) {
                    info.getListener().onFail(info, "FCS init failed");
                }
            });
        } else {
            this.doDownload(info.getUrl(), info.getFilePath(), type, 0, 0, info);
        }

        List<FcsDownloadTask> infos = (List)this.downloadTasks.get(info.getRoomClientId());
        if (infos == null) {
            infos = new CopyOnWriteArrayList();
            this.downloadTasks.put(info.getRoomClientId(), infos);
        }

        ((List)infos).add(info);
    }

    /**
     * Same flow as downloadThumbnail, using the video cover type with the given width and height.
     */
    public void downloadVideoCover(final int roomClientId, final String url, final String filePath, final int thumbnailSizeWidth, final int thumbnailSizeHeight, final DownloadListener listener) {
        final FcsDownloadTask info = new FcsDownloadTask(url, filePath, listener);
        info.setRoomClientId(roomClientId);
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kVideoCover;
        NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD downloadVideoCover");
        if (!this.isInit()) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD downloadVideoCover highavailable is not init ");
            this.init(ready -> {
                if (Boolean.TRUE.equals(ready)) {
                    this.doDownload(url, filePath, type, thumbnailSizeWidth, thumbnailSizeHeight, info);
                } else if (listener != null) {
                    listener.onFail(info, "FCS init failed");
                }
            });
        } else {
            this.doDownload(url, filePath, type, thumbnailSizeWidth, thumbnailSizeHeight, info);
        }

        List<FcsDownloadTask> infos = (List)this.downloadTasks.get(info.getRoomClientId());
        if (infos == null) {
            infos = new CopyOnWriteArrayList();
            this.downloadTasks.put(info.getRoomClientId(), infos);
        }

        ((List)infos).add(info);
    }

    /**
     * Like downloadTask, builds a new task from info's fields for downloadVideoCover; a null info
     * is ignored.
     */
    @Override
    public void downloadVideoCoverTask(final FcsDownloadTask info, final int thumbnailSizeWidth, final int thumbnailSizeHeight) {
        if (info == null) {
            return;
        }

        this.downloadVideoCover(info.getRoomClientId(), info.getUrl(), info.getFilePath(), thumbnailSizeWidth, thumbnailSizeHeight, info.getListener());
    }

    /**
     * Does nothing for a room with no list or an empty list. When the service is not up, tasks are
     * only flagged as canceled, which makes any download still waiting for init skip itself in
     * doDownload. When the service is up, each task's engine id is also stopped.
     */
    @Override
    public void cancelAllDownload(int roomClientId) {
        List<FcsDownloadTask> informationList = (List)this.downloadTasks.get(roomClientId);
        if (informationList == null) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD cancelAllDownload downloadInfoList is null");
        } else if (informationList.isEmpty()) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD cancelAllDownload downloadInfoList is empty");
        } else {
            if (!this.isInit()) {
                NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD cancelAllDownload highavailable is not init ");
                Iterator iterator = informationList.iterator();

                while(iterator.hasNext()) {
                    FcsDownloadTask info = (FcsDownloadTask)iterator.next();
                    if (info != null) {
                        NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD cancelAllDownload stopDownload downloadTaskId = " + info.getTaskId());
                        info.cancel();
                    }
                }
            } else {
                Iterator iterator = informationList.iterator();

                while(iterator.hasNext()) {
                    FcsDownloadTask info = (FcsDownloadTask)iterator.next();
                    if (info != null) {
                        long downloadTaskId = info.getTaskId();
                        NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD cancelAllDownload stopDownload downloadTaskId = " + downloadTaskId);
                        this.fcsService.stopDownload(downloadTaskId);
                        info.cancel();
                    }
                }
            }

            // Cleared in both branches, so result callbacks that arrive later for these tasks find
            // nothing left to remove.
            informationList.clear();
        }
    }

    /**
     * Skips a task that is already canceled. Otherwise it resolves the account for statistics and
     * records the start. It then asks the service to download with a fixed 30 plus the type and
     * size, and stores the returned id on the task so cancelAllDownload can stop it. Listener
     * calls are delivered on the main thread through runOnUiThread.
     */
    private void doDownload(final String url, final String filePath, HAvailableFCSDownloadType type, final int thumbnailSizeWidth, final int thumbnailSizeHeight, final FcsDownloadTask info) {
        if (info.isCanceled()) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD download is canceled");
        } else {
            NimLog.detail("V2FCSLegacyManager", "V2_FCS_DOWNLOAD download url = " + LogDesensitizer.desensitize(url, SdkConfig.getOptions().logDesensitizationConfig) + ",filePath = " + filePath + ",type = " + type + ",thumbnailSizeWidth = " + thumbnailSizeWidth + ",thumbnailSizeHeigth = " + thumbnailSizeHeight);
            final DownloadListener listener = info.getListener();
            int roomClientId = info.getRoomClientId();
            String accountId = AccountManager.getAccount();
            // Room 0 keeps the main account. For any other room, the chat room account is used
            // when the chat room interact is available.
            if (roomClientId != 0) {
                IV2ChatRoomInteract interact = (IV2ChatRoomInteract)InteractManager.getInstance().getInteract(IV2ChatRoomInteract.class);
                if (interact != null) {
                    accountId = interact.getAccountByRoomClientId(roomClientId);
                }
            }

            // Statistics are keyed by url, so the progress and result calls below must pass the
            // same url.
            ResourceStatsManager.getInstance().onDownloadStart(accountId, url, DownloadConfig.kResourceDownlaodWayFCS.getValue());
            long downloadTaskId = this.fcsService.download(url, filePath, 30, type, thumbnailSizeWidth, thumbnailSizeHeight, new FCSDownloadCallback() {
                @Override
                public void onDownloadResult(HAvailableFCSErrorCode resultCode, int httpCode, String localFilePath, HashMap<String, String> resultFileHeaders) {
                    NimLog.info("V2FCSLegacyManager", "V2_FCS_DOWNLOAD onDownloadResult resultCode = " + resultCode.getValue() + ",httpCode = " + httpCode + ",filePath = " + localFilePath + ",headers = " + resultFileHeaders);
                    List<FcsDownloadTask> infos = (List)V2FCSLegacyManager.this.downloadTasks.get(info.getRoomClientId());
                    if (infos != null) {
                        infos.remove(info);
                    }

                    V2FCSLegacyManager.this.runOnUiThread(() -> {
                        if (resultCode == HAvailableFCSErrorCode.kOK) {
                            if (listener != null) {
                                listener.onOK(info);
                            }

                            ResourceStatsManager.getInstance().onDownloadResult(url, DownloadStatus.kSucceed.getValue());
                        } else if (resultCode == HAvailableFCSErrorCode.kError || resultCode == HAvailableFCSErrorCode.kErrorMoveFile) {
                            if (listener != null) {
                                listener.onFail(info, "" + httpCode);
                            }

                            ResourceStatsManager.getInstance().onDownloadResult(url, DownloadStatus.kFailed.getValue());
                        }

                    });
                }

                @Override
                public void onDownloadProgress(long downloadSize, long fileSize) {
                    NimLog.detail("V2FCSLegacyManager", "V2_FCS_DOWNLOAD onDownloadProgress downloadSize = " + downloadSize + ",fileSize = " + fileSize);
                    // Example: reports of (1024, 4096) and then (2048, 4096) produce
                    // setFileSize(4096), onGetLength 4096, onStart and onProgress 1024, then
                    // onProgress 2048 alone. While the engine reports a file size of 0, the stored
                    // size stays 0, every report takes the first branch and the listener is not
                    // called.
                    V2FCSLegacyManager.this.runOnUiThread(() -> {
                        // the first progress report carries the file length and starts the listener
                        if (info.getFileSize() == 0L) {
                            info.setFileSize(fileSize);
                            // onStart is sent only together with a positive length, so a listener
                            // never sees onStart without onGetLength first.
                            if (listener != null && fileSize > 0L) {
                                listener.onGetLength(info, fileSize);
                                listener.onStart(info);
                                listener.onProgress(info, downloadSize);
                            }
                        } else if (listener != null) {
                            listener.onProgress(info, downloadSize);
                        }

                    });
                    // Statistics are updated on the engine's callback thread, not on the main
                    // thread like the listener.
                    ResourceStatsManager.getInstance().onDownloadProgress(url, downloadSize, fileSize);
                }

                @Override
                public void onDownloadSpeed(long speed) {
                    // Speed reports are only logged; they reach neither the listener nor the
                    // statistics.
                    NimLog.detail("V2FCSLegacyManager", "V2_FCS_DOWNLOAD onDownloadSpeed speed = " + speed);
                }
            });
            NimLog.detail("V2FCSLegacyManager", "V2_FCS_DOWNLOAD downloadTaskId =  " + downloadTaskId);
            info.setTaskId(downloadTaskId);
        }
    }

    /**
     * Runs a thumbnail resource lookup now, or after init when the service is not up; the result
     * reaches callback through getResourceInfo.
     */
    @Override
    public void getImageThumbUrl(final ResourceCallback callback, final String url, final int thumbnailSizeWidth, final int thumbnailSizeHeight) {
        NimLog.info("V2FCSLegacyManager", "FCS_GET_RESOURCE getImageThumbUrl");
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kThumbnail;
        if (!this.isInit()) {
            NimLog.info("V2FCSLegacyManager", "FCS_GET_RESOURCE getImageThumbUrl highavailable is not init ");
            this.init((ResultCallback)((ready) -> {
                if (Boolean.TRUE.equals(ready)) {
                    this.getResourceInfo(callback, url, type, thumbnailSizeWidth, thumbnailSizeHeight);
                } else {
                    callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INTERNAL).dispatch();
                }
            }));
        } else {
            this.getResourceInfo(callback, url, type, thumbnailSizeWidth, thumbnailSizeHeight);
        }

    }

    /**
     * Same flow as getImageThumbUrl, using the video cover type.
     */
    @Override
    public void getVideoCoverUrl(final ResourceCallback callback, final String url, final int width, final int height) {
        NimLog.info("V2FCSLegacyManager", "FCS_GET_RESOURCE getVideoCoverUrl");
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kVideoCover;
        if (!this.isInit()) {
            NimLog.info("V2FCSLegacyManager", "FCS_GET_RESOURCE getVideoCoverUrl highavailable is not init ");
            this.init(ready -> {
                if (Boolean.TRUE.equals(ready)) {
                    this.getResourceInfo(callback, url, type, width, height);
                } else {
                    callback.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INTERNAL).dispatch();
                }
            });
        } else {
            this.getResourceInfo(callback, url, type, width, height);
        }

    }

    /**
     * A null url is replaced with "" before the lookup. Engine code kOK yields a ResourceInfo
     * built from the URL and headers the engine returned. kCancel maps to cancelled, kInvalidTag
     * to invalid parameter, and any other code to internal; each outcome is dispatched through the
     * callback.
     */
    private void getResourceInfo(final ResourceCallback callback, String url, HAvailableFCSDownloadType type, final int width, final int height) {
        NimLog.detail("V2FCSLegacyManager", "FCS_GET_RESOURCE getResourceInfo url = " + url + "resourceType = " + type + ",thumbWidth = " + width + ",thumbHeight = " + height);
        if (url == null) {
            url = "";
        }

        int resourceType = type.getValue();
        this.fcsService.getResourceInfo(url, resourceType, width, height, new FcsGetResourceInfoCallback() {
            @Override
            public void onGetResourceInfo(int code, String url, HashMap<String, String> headers) {
                V2NIMErrorCode errorCode;
                if (code == HAvailableFCSErrorCode.kOK.getValue()) {
                    ResourceInfo resourceInfo = new ResourceInfo(url, headers);
                    callback.setResult(resourceInfo).dispatch();
                } else {
                    if (code == HAvailableFCSErrorCode.kCancel.getValue()) {
                        errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_CANCELLED;
                    } else if (code == HAvailableFCSErrorCode.kInvalidTag.getValue()) {
                        errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER;
                    } else {
                        errorCode = V2NIMErrorCode.V2NIM_ERROR_CODE_INTERNAL;
                    }

                    callback.setError(errorCode).dispatch();
                }
            }
        });
    }

    /**
     * Delegates to startUpload and returns its FcsUploadTask.
     */
    @Override
    public UploadTask upload(String filePath, String mimeType, String sceneKey, String tag, Object data, boolean addTimestampToPathEnd, UploadCallback callback) {
        return this.startUpload(filePath, mimeType, sceneKey, tag, data, addTimestampToPathEnd, callback);
    }

    /**
     * Returns the task immediately, before any engine id exists. On the deferred path the upload
     * starts only if the task was not canceled meanwhile and init reported true. A false or null
     * result gives onFailure with -1 and kError, and a canceled task produces no callback at all.
     */
    public FcsUploadTask startUpload(final String filePath, final String mimeType, final String sceneKey, final String tag, final Object data, final boolean addTimestampToPathEnd, final UploadCallback<Object> callback) {
        final FcsUploadTask task = new FcsUploadTask(this, data, callback);
        if (!this.isInit()) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_UPLOAD upload  highavailable is not init ");
            this.init((ready) -> {
                if (!task.isCanceled()) {
                    // Boolean.TRUE.equals also treats a null result as failure, without unboxing.
                    if (Boolean.TRUE.equals(ready)) {
                        this.doUpload(filePath, mimeType, sceneKey, tag, data, addTimestampToPathEnd, callback, task);
                    } else {
                        if (callback != null) {
                            callback.onFailure(data, -1, HAvailableFCSErrorCode.kError, "FCS init failed");
                        }

                    }
                }
            });
        } else {
            this.doUpload(filePath, mimeType, sceneKey, tag, data, addTimestampToPathEnd, callback, task);
        }

        return task;
    }

    /**
     * Starts the engine upload with a fixed 30 and a callback built by createUploadCallback from
     * tag and data, then stores the engine id on the task so cancelUpload can stop it.
     */
    private UploadTask doUpload(final String filePath, String mimeType, String sceneKey, String tag, final Object data, boolean addTimestampToPathEnd, final UploadCallback<Object> callback, FcsUploadTask task) {
        NimLog.detail("V2FCSLegacyManager", "V2_FCS_UPLOAD upload filePath = " + filePath + ",sceneKey = " + sceneKey + ",forceUpload = " + addTimestampToPathEnd + ",mimeType = " + mimeType);
        long uploadTaskId = this.fcsService.upload(filePath, mimeType, sceneKey, 30, tag, addTimestampToPathEnd, this.createUploadCallback(tag, data, callback));
        NimLog.detail("V2FCSLegacyManager", "V2_FCS_UPLOAD uploadTaskId =  " + uploadTaskId);
        task.setTaskId(uploadTaskId);
        return task;
    }

    /**
     * Stops the engine upload using the id stored on the task. When the service is not up, nothing
     * is stopped and nothing is reported to the upload callback.
     */
    @Override
    public void cancelUpload(FcsUploadTask task) {
        if (!this.isInit()) {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_UPLOAD cancelUpload  highavailable is not init do nothing ");
        } else {
            NimLog.info("V2FCSLegacyManager", "V2_FCS_UPLOAD cancelUpload stopUpload");
            this.fcsService.stopUpload(task.getTaskId());
        }

    }

    /**
     * Posts to the main thread and catches any Throwable from the runnable, logging only its
     * message, so an exception in a listener does not propagate out of the main looper's message
     * handling.
     */
    private void runOnUiThread(final Runnable runnable) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    NimLog.info("V2FCSLegacyManager", "runOnUIThread exception: " + e.getMessage());
                }

            }
        });
    }

    // chat room clients send through their own link, otherwise the main link is used
    private void addSendTask(SendTask task) {
        // Routing follows currentRoomClientId at send time, not the room that triggered the
        // request. When the chat room interact is absent, the main request manager is used even
        // for a room id.
        NimLog.info("V2FCSLegacyManager", "addSendTask: roomClientId = " + this.currentRoomClientId + ", status = " + SdkStatus.getStatus());
        if (this.currentRoomClientId == 0) {
            RequestManager.getInstance().send(task);
        } else {
            IV2ChatRoomInteract interact = (IV2ChatRoomInteract)InteractManager.getInstance().getInteract(IV2ChatRoomInteract.class);
            if (interact != null) {
                interact.addSendTask(this.currentRoomClientId, task);
            } else {
                RequestManager.getInstance().send(task);
            }
        }

    }
}
