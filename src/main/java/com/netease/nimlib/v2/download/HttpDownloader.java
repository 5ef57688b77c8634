/*
 * Downloads one HTTP resource into a local file with GET, resuming from the existing file's length
 * through a Range header and making up to three attempts. A caller fills a DownloadRequest through
 * its Builder and passes it to download. download goes through downloadFile, which checks the
 * input and resolves the address, then downloadWithRetry, then performDownload for each attempt.
 * The per-instance cancelled flag, set by cancel from any thread, is read inside the write loop.
 * roomClientId, fixed at create, chooses which account the download tracker records.
 */
package com.netease.nimlib.v2.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.AccountManager;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.desensitize.LogDesensitizer;
import com.netease.nimlib.net.http.strategy.config.StrategyConfig;
import com.netease.nimlib.net.http.util.FileUtil;
import com.netease.nimlib.net.http.util.HttpUtil;
import com.netease.nimlib.net.http.util.UrlResolver;
import com.netease.nimlib.plugin.interact.IV2ChatRoomInteract;
import com.netease.nimlib.plugin.interact.InteractManager;
import com.netease.nimlib.report.ExceptionReporter;
import com.netease.nimlib.report.ResourceDownloadTracker;
import com.netease.nimlib.report.model.ChannelType;
import com.netease.nimlib.report.model.DownloadResultState;
import com.netease.nimlib.report.model.DownloadWay;
import com.netease.nimlib.report.model.RequestMethod;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpDownloader {
    /**
     * volatile so that a write from cancel on another thread is seen by the download loop; nothing
     * in this class resets it.
     */
    private volatile boolean cancelled;

    /**
     * 下载请求
     */
    public static class DownloadRequest {
        private String url;
        private String alternateUrl;
        private String filePath;
        private DownloadListener listener;
        private long expectedSize;
        private MediaType2 mediaType;

        /**
         * Only Builder.build calls this, so url and filePath always come from the Builder
         * constructor.
         */
        private DownloadRequest(String url, String alternateUrl, String filePath, DownloadListener listener, long expectedSize, MediaType2 mediaType) {
            this.url = url;
            this.filePath = filePath;
            this.listener = listener;
            this.expectedSize = expectedSize;
            this.mediaType = mediaType;
            this.alternateUrl = alternateUrl;
        }

        public enum MediaType2 {
            UNKNOWN, IMAGE, AUDIO, VIDEO;
        }

        /**
         * Defaults: no listener, expectedSize -1, which disables the size check, mediaType
         * UNKNOWN, and alternateUrl null, which downloadFile later replaces with url.
         */
        public static class Builder {
            private String url;
            private String filePath;
            private DownloadListener listener = null;
            // 预期文件长度，在文件下载开始时进行比对确认是否仍需要下载
            private long expectedSize = -1;
            private MediaType2 mediaType = MediaType2.UNKNOWN;
            private String alternateUrl;

            public Builder(String url, String filePath) {
                this.url = url;
                this.filePath = filePath;
            }

            public Builder setListener(DownloadListener listener) {
                this.listener = listener;
                return this;
            }

            /**
             * Only values above zero are checked: with 1000 here and an existing file of 1000
             * bytes or more, the file is deleted and that attempt fails.
             */
            public Builder setExpectedSize(long expectedSize) {
                this.expectedSize = expectedSize;
                return this;
            }

            public Builder setAlternateUrl(String alternateUrl) {
                this.alternateUrl = alternateUrl;
                return this;
            }

            public DownloadRequest build() {
                return new DownloadRequest(url, alternateUrl, filePath, listener, expectedSize, mediaType);
            }
        }
    }

    /**
     * Zero means the account comes from AccountManager; any other value is looked up through the
     * chat room interact, if one is registered.
     */
    private int roomClientId;
    private HttpDownloader(int roomClientId){
        this.roomClientId = roomClientId;
    }

    public static final HttpDownloader create(int roomClientId){
        return new HttpDownloader(roomClientId);
    }

    public final void cancel() {
        cancelled = true;
    }

    /**
     * Blocks the calling thread for the whole download, including the five-second sleeps between
     * attempts.
     */
    public final boolean download(DownloadRequest request) {
        return  downloadFile(request.url, request.alternateUrl, request.filePath, request.listener, request.expectedSize, request.mediaType);
    }


    /**
     * 下载文件至本地
     *
     * @param url 下载链接地址
     * @param filePath 文件保存路径
     * @param listener 下载监听回调接口
     * @return 下载成功或失败
     */
    private final boolean downloadFile(String url, String alternateUrl, String filePath, DownloadListener listener,
                                 long expectedSize, DownloadRequest.MediaType2 mediaType) {
        // Empty input fails at once with onFail: no attempt, no retry, no tracking.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onFail(url, "url or file path is empty");
            }
            return false;
        }
        boolean requestSucc;
        // The address actually fetched may differ from url; isDownloadStdUrl records whether it
        // does, so a final failure of a resolved address can be reported to StrategyConfig.
        String finalRequestUrl = UrlResolver.resolve(url, alternateUrl);
        boolean isDownloadStdUrl = finalRequestUrl.equals(url);
        // From here on, alternateUrl is the key for every listener callback and for both
        // reporters, so it is never empty.
        if (TextUtils.isEmpty(alternateUrl)) {
            alternateUrl = url;
        }

        requestSucc = downloadWithRetry(finalRequestUrl, alternateUrl, filePath, listener, expectedSize, mediaType);
        // Only the final outcome of all attempts reaches onFail or onExpire, while onStart fires
        // once per attempt. Expiry is judged on the original url, and an expired URL gets onExpire
        // without the StrategyConfig notice.
        if (!requestSucc) {
            if (listener != null) {
                if (DownloadUtil.isExpired(url)) {
                    listener.onExpire(alternateUrl, "file is expire");
                } else {
                    listener.onFail(alternateUrl, "");
                    // 转换后的地址下载失败
                    if (!isDownloadStdUrl) {
                        StrategyConfig.getInstance().onResolvedUrlFailed();
                    }
                }
            }
        }
        return requestSucc;
    }

    /**
     * 重试下载逻辑
     */
    private boolean downloadWithRetry(String url, String alternateUrl, String filePath, DownloadListener listener, long expectedSize, DownloadRequest.MediaType2 mediaType) {
        // Each failed attempt, the last included, sleeps 5 s, so three failures add 15 s. The
        // range string is always empty; resuming comes from the existing file length inside
        // performDownload instead.
        int max_retry = 3;
        boolean r = false;
        for (int i = 0; i < max_retry; i++) {
            String range = "";

            // performDownload takes the key first and the address to fetch second, the reverse of
            // this method's parameters.
            r = performDownload(alternateUrl, url, filePath, listener, expectedSize, range);
            if (r) {
                break;
            }
            SystemClock.sleep(5 * 1000);
            NimLog.warn("V2 HTTPDownload USUAL RETRY " + i);
        }
        return r;
    }

    /**
     * 下载文件方法
     *
     * @param url      下载链接地址
     * @param filePath 文件保存路径
     * @param listener 下载监听回调接口
     * @return 下载成功或失败
     */
    @SuppressWarnings("ConstantConditions")
    private boolean performDownload(String alternateUrl, String url, String filePath, DownloadListener listener, long expectedSize, String extraRequestProperties) {
        NimLog.info("V2 HTTPDownload GET  URL " + LogDesensitizer.desensitize(url, SdkConfig.getOptions().logDesensitizationConfig));

        // 获取accountId
        String accountId = AccountManager.getAccount();
        // A chat room account replaces the default only when the interact exists; otherwise the
        // AccountManager account is kept.
        if (roomClientId != 0){
            IV2ChatRoomInteract interact = (IV2ChatRoomInteract) InteractManager.getInstance().getInteract(IV2ChatRoomInteract.class);
            if (interact != null){
                accountId = interact.getAccountByRoomClientId(roomClientId);
            }
        }
        // 记录本次资源下载（NOS 方式）
        ResourceDownloadTracker.getInstance().start(accountId, alternateUrl, DownloadWay.kResourceDownlaodWayNOS.getValue());

        // 接口耗时统计起始时间
        long timeStart = now();
        NimLog.info("V2 HTTPDownload STAT START " + timeStart);

        if (listener != null){
            listener.onStart(alternateUrl);
        }
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        RandomAccessFile outputStream = null;
        String reqHeader = null;

        // Every exit below this point calls either ExceptionReporter.report or
        // ExceptionReporter.finish for this key.
        ExceptionReporter.start(alternateUrl, ChannelType.CDN);
        try {
            // The normalized address is the one both connected to and recorded in reports.
            url = DownloadUtil.normalizeUrl(url);
            connection = HttpUtil.openConnection(url, "GET");
            HttpUtil.setup(connection, "NIM-Android-RES-DOWN-V10.6.0", 30 * 1000, 30 * 1000, null,
                    extraRequestProperties);

            File file = new File(filePath);

            // The header snapshot must be read before getResponseCode connects, because
            // HttpURLConnection rejects request property access after connecting. It does not
            // include the Range header added below. Any error here is swallowed and reqHeader
            // stays null.
            try {
                Map<String, List<String>> requestProperties = connection.getRequestProperties();
                if (requestProperties != null) {
                    Set<String> keySet = requestProperties.keySet();
                    JSONObject jsonObject = new JSONObject();
                    for (String key : keySet) {
                        jsonObject.put(key == null ? "" : key, connection.getRequestProperty(key));
                    }
                    reqHeader = jsonObject.toString();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 是否已下载了部分数据？
            long offset = 0;
            // Resume point: with a 400-byte file and expectedSize 1000, offset is 400 and the
            // request carries bytes=400-.
            boolean downloadFileExist = file.exists();
            if (downloadFileExist) {
                offset = file.length();

                if (expectedSize > 0 && offset >= expectedSize) {
                    final String msg = "V2 HTTPDownload FAILED MISMATCH OFFSET " + offset + " SIZE " + expectedSize;
                    NimLog.warn(msg);
                    // Deleting the file means the next retry finds no file and starts again from
                    // zero.
                    file.delete();

                    String fileParam = "downloadTargetPath = " + filePath;
                    ExceptionReporter.report(alternateUrl, RequestMethod.kGet, url, 0, reqHeader, fileParam,
                            msg);

                    return false;
                }

                ResourceDownloadTracker.getInstance().updateOffset(alternateUrl, offset);

                // 设置 HTTP 请求 RANGE 以断点续传
                connection.setRequestProperty("Range", String.format("bytes=%d-", offset));
                NimLog.warn("V2 HTTPDownload RANGE OFFSET " + offset);
            } else {
                // Missing parent folders are created by FileUtil; a null result fails this
                // attempt.
                file = FileUtil.createFile(filePath);
                if (file == null) {
                    final String msg = "V2 HTTPDownload FAILED CREATE PATH " + filePath;
                    NimLog.warn(msg);

                    String fileParam = "downloadTargetPath = " + filePath;
                    ExceptionReporter.report(alternateUrl, RequestMethod.kGet, url, 0, reqHeader, fileParam,
                            msg);
                    return false;
                }
            }

            // This call sends the request; the Range header must be set before it.
            int responseCode = connection.getResponseCode();
            boolean partialResponse = responseCode == HttpURLConnection.HTTP_PARTIAL;

            if (responseCode == HttpURLConnection.HTTP_OK || partialResponse) {
                inputStream = connection.getInputStream();

                long totalSize = 0;
                // A 200 means the server sent the whole body regardless of Range, so writing
                // restarts at position 0 and the bytes already present are overwritten from the
                // start.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    offset = 0;
                }
                if (listener != null) {
                    listener.onProgress(alternateUrl, offset);
                }

                // 文件总大小 = 已下载偏移 + 剩余长度
                try {
                    // For example, offset 400 plus a Content-Length of 600 gives 1000. A missing
                    // or non-numeric header leaves totalSize at 0.
                    totalSize = offset + Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (Exception ignore) {

                }
                if (listener != null) {
                    listener.onGetLength(alternateUrl, totalSize);
                }

                byte[] buff = new byte[4096];
                int bytesRead;

                // 开始写入下载的数据到文件
                outputStream = new RandomAccessFile(filePath, "rws");
                while ((bytesRead = inputStream.read(buff, 0, buff.length)) > 0) {
                    outputStream.seek(offset);
                    outputStream.write(buff, 0, bytesRead);

                    // 用户主动中断下载操作
                    if (this.cancelled) {
                        outputStream.close();
                        outputStream = null;

                        ExceptionReporter.finish(alternateUrl);
                        ResourceDownloadTracker.getInstance().finish(alternateUrl, DownloadResultState.kCanceled.getValue());

                        return true;
                    }

                    offset += bytesRead;

                    if (listener != null) {
                        listener.onProgress(alternateUrl, offset);
                    }

                    ResourceDownloadTracker.getInstance().updateProgress(alternateUrl, offset, totalSize);
                }

                // The loop ends when read returns -1 or 0. Completion is not compared with
                // totalSize or expectedSize.
                outputStream.close();

                // 下载完成回调
                if (listener != null) {
                    listener.onOK(alternateUrl);
                }

                ExceptionReporter.finish(alternateUrl);
                ResourceDownloadTracker.getInstance().finish(alternateUrl, DownloadResultState.kSucceed.getValue());

                return true;
            } else if (responseCode == 416) {
                NimLog.warn("V2 HTTPDownload FAILED REASON REQUESTED_RANGE_NOT_SATISFIABLE:" + HttpUtil.readString(connection.getErrorStream()));

                // 请求范围无法满足，删除已下载的部分
                FileUtil.deleteFile(filePath);

                String fileParam = "downloadTargetPath = " + filePath;
                ExceptionReporter.report(alternateUrl, RequestMethod.kGet, url, responseCode, reqHeader, fileParam,
                        "V2 HTTPDownload failed reason requested_range_not_satisfiable");
                ResourceDownloadTracker.getInstance().finish(alternateUrl, DownloadResultState.kFailed.getValue());

                return false;
            } else {
                NimLog.warn("V2 HTTPDownload FAILED REASON: " + HttpUtil.readString(connection.getErrorStream()));

                String fileParam = "downloadTargetPath = " + filePath;
                ExceptionReporter.report(alternateUrl, RequestMethod.kGet, url, responseCode, reqHeader, fileParam,
                        "V2 HTTPDownload failed");
                ResourceDownloadTracker.getInstance().finish(alternateUrl, DownloadResultState.kFailed.getValue());

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            NimLog.warn("V2 HTTPDownload FAILED URL " + LogDesensitizer.desensitize(url, SdkConfig.getOptions().logDesensitizationConfig) + " EX " + e.getMessage());

            String fileParam = "downloadTargetPath = " + filePath;
            ExceptionReporter.report(alternateUrl, RequestMethod.kGet, url, 0, reqHeader, fileParam,
                    "V2 HTTPDownload exception = " + e);
            ResourceDownloadTracker.getInstance().finish(alternateUrl, DownloadResultState.kFailed.getValue());

            return false;
        } finally {
            long timeEnd = now();
            NimLog.info("V2 HTTPDownload STAT END " + timeEnd);
            NimLog.info("V2 HTTPDownload STAT COST " + (timeEnd - timeStart));

            HttpUtil.close(inputStream);

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable e) {
                    NimLog.warn("V2 HTTPDownload FAILED CLOSE EX " + e.toString());
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Wall-clock milliseconds, used only for the start, end and cost log lines.
     */
    private static final long now() {
        return new Date().getTime();
    }

}
