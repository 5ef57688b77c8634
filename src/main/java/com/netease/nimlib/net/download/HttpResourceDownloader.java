/*
 * Downloads one HTTP resource into a local file, resuming from whatever bytes the file already
 * holds and retrying failed attempts. A request is built with DownloadRequestBuilder, passed to
 * download, checked and keyed in resolveAndDownload, retried in retryDownload, and carried out by
 * doDownload, which streams the body to disk. doDownload reports each stage to the listener,
 * ResourceEventReporter and ResourceStatsManager, and always releases its stream, file and
 * connection in endStatsRecord. The only state an instance holds is the canceled flag, which the
 * copy loop reads after every chunk, so cancel can stop a download that is in progress.
 */
package com.netease.nimlib.net.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.SdkConfig;
import com.netease.nimlib.report.ResourceEventReporter;
import com.netease.nimlib.report.ResourceStatsManager;
import com.netease.nimlib.report.model.DownloadConfig;
import com.netease.nimlib.report.model.DownloadEventType;
import com.netease.nimlib.report.model.DownloadStatus;
import com.netease.nimlib.report.model.ResourceSource;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.desensitize.LogDesensitizer;
import com.netease.nimlib.net.resource.cache.manager.DownloadCacheManager;
import com.netease.nimlib.net.resource.util.FileUtils;
import com.netease.nimlib.net.resource.util.HttpUtils;
import com.netease.nimlib.net.resource.util.UrlSigner;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Instances come only from create. Each instance has its own cancel flag, which nothing ever
 * resets, so once it is canceled every later download on that instance stops after its first
 * written chunk.
 */
public class HttpResourceDownloader {

    /**
     * Set by cancel and read only inside the copy loop of doDownload, once after each chunk is
     * written.
     */
    private volatile boolean canceled;

    private HttpResourceDownloader() {
    }

    public static final HttpResourceDownloader create() {
        return new HttpResourceDownloader();
    }

    /**
     * Does not interrupt a blocked read. The copy loop checks the flag only after the next chunk
     * arrives and has been written.
     */
    public final void cancel() {
        canceled = true;
    }

    /**
     * Holds the fixed settings of a single download. The fields are read directly by download, and
     * no getters are exposed.
     */
    public static class DownloadRequest {
        private String key;
        private String url;
        private String filePath;
        private final boolean encrypted;
        /**
         * -1 means the size is unknown. Only a value above zero turns on the check in doDownload
         * that an existing partial file is already too large.
         */
        private long size;
        private MediaType type;
        private final Map<String, String> headers;
        private final int retryCount;
        private final int retryInterval;
        private DownloadListener listener;
        private final ResourceSource source;

        private DownloadRequest(String key, String url, String filePath, boolean encrypted, long size, MediaType type, Map<String, String> headers,
                                int retryCount, int retryInterval, DownloadListener listener, ResourceSource source) {
            this.key = key;
            this.filePath = filePath;
            this.listener = listener;
            this.size = size;
            this.type = type;
            this.url = url;
            this.encrypted = encrypted;
            this.headers = headers;
            this.retryCount = retryCount;
            this.retryInterval = retryInterval;
            this.source = source;
        }

        public enum MediaType {
            UNKNOWN,
            IMAGE,
            AUDIO,
            VIDEO
        }

        public static class DownloadRequestBuilder {
            private String key;
            private String url;
            private String filePath;
            private boolean encrypted;
            private long size;
            private MediaType type;
            private Map<String, String> headers;
            private int retryCount;
            private int retryInterval;
            private DownloadListener listener;
            private ResourceSource source;

            /**
             * Defaults are no listener, size -1, UNKNOWN type, encrypted true, CDN source, 3
             * retries and 5000 ms between attempts. The url stays null until setUrl, and then
             * resolveAndDownload falls back to the key. No setter exists for type, so a built
             * request always carries UNKNOWN.
             */
            public DownloadRequestBuilder(String key, String filePath) {
                this.listener = null;
                this.size = -1L;
                this.type = MediaType.UNKNOWN;
                this.encrypted = true;
                this.source = ResourceSource.CDN;
                this.retryCount = 3;
                this.retryInterval = 5000;
                this.key = key;
                this.filePath = filePath;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setListener(DownloadListener listener) {
                this.listener = listener;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setSize(long size) {
                this.size = size;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setUrl(String url) {
                this.url = url;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setEncrypted(boolean encrypted) {
                this.encrypted = encrypted;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setHeaders(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setRetryCount(int retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setRetryInterval(int retryInterval) {
                this.retryInterval = retryInterval;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest.DownloadRequestBuilder setSource(ResourceSource source) {
                this.source = source;
                return this;
            }

            public HttpResourceDownloader.DownloadRequest build() {
                return new HttpResourceDownloader.DownloadRequest(this.key, this.url, this.filePath, this.encrypted, this.size, this.type, this.headers, this.retryCount, this.retryInterval, this.listener, this.source);
            }
        }
    }


    /**
     * Blocks the calling thread through every attempt and every retry sleep, so call it off the
     * main thread. Returns true on success or on cancellation.
     */
    public final boolean download(DownloadRequest request) {
        return this.resolveAndDownload(request.key, request.url, request.filePath, request.listener, request.size, request.type, request.encrypted, request.headers, request.retryCount, request.retryInterval, request.source);
    }

    /**
     * Rejects an empty key or file path before any network work and reports that through onFail.
     * On failure it picks between onExpire and onFail based on DownloadUtils.isExpired, which is
     * given the original key and not the signed one.
     */
    private boolean resolveAndDownload(String key, String url, String filePath, DownloadListener listener, long size, DownloadRequest.MediaType type, boolean encrypted, Map<String, String> headers, int retryCount, int retryInterval, ResourceSource source) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(filePath)) {
            boolean needCleanExpired = false;
            String resolveKey = key;
            // needCleanExpired is true only when signing produced a key that differs from the
            // input. The failure branch uses it to clear the download cache.
            if (encrypted) {
                resolveKey = UrlSigner.sign(key, url);
                needCleanExpired = !resolveKey.equals(key);
            }

            String resolveUrl = !TextUtils.isEmpty(url) ? url : key;

            boolean result = this.retryDownload(resolveKey, resolveUrl, filePath, listener, size, type, headers, retryCount, retryInterval, source);
            if (result) {
                return true;
            } else {
                // Listener callbacks come only after every retry has failed. Attempts in between
                // report only through onStart and onProgress.
                if (listener != null) {
                    if (DownloadUtils.isExpired(key)) {
                        listener.onExpire(resolveUrl, "file is expire");
                    } else {
                        listener.onFail(resolveUrl, "");
                        if (needCleanExpired) {
                            DownloadCacheManager.getInstance().clear();
                        }
                    }
                }

                return false;
            }
        } else {
            // The message names the url, but this branch also runs when only the file path is
            // empty.
            if (listener != null) {
                listener.onFail(key, "url or file path is empty");
            }

            return false;
        }
    }

    private boolean retryDownload(String resolveKey, String resolveUrl, String filePath, DownloadListener listener, long size, DownloadRequest.MediaType type, Map<String, String> headers, int retryCount, int retryInterval, ResourceSource source) {
        // Makes retryCount + 1 attempts in total. The default of 3 gives 4 attempts, and a
        // negative count gives none, so the method returns false.
        for (int i = 0; i < retryCount + 1; i++) {
            boolean result = this.doDownload(resolveUrl, resolveKey, filePath, listener, size, "", headers, source);
            if (result) {
                return true;
            }

            // Blocks the thread for retryInterval ms after each failed attempt. With the defaults,
            // 4 failures add 4 × 5000 ms of waiting.
            SystemClock.sleep(retryInterval);
            NimLog.info("HTTPDownload USUAL RETRY " + i);
        }

        return false;
    }

    /**
     * Returns true on a completed or a canceled transfer and false on any failure. Every path,
     * including early returns and exceptions, passes through the finally block so the stream, file
     * and connection are closed.
     */
    private boolean doDownload(final String key, String url, final String filePath, DownloadListener listener, long size, String fileExtension, Map<String, String> headers, ResourceSource source) {
        NimLog.debug("HTTPDownload GET  URL " + LogDesensitizer.desensitize(url, SdkConfig.getOptions().logDesensitizationConfig));
        // The stats record for this key is tagged FCS_NEXT or NOS by source, and any source other
        // than FCS_NEXT counts as NOS.
        ResourceStatsManager.getInstance().setDownloadWay(key, source == ResourceSource.FCS_NEXT ? DownloadConfig.kResourceDownlaodWayFCSNext.getValue() : DownloadConfig.kResourceDownlaodWayNOS.getValue());

        final long startTime = timestamp();
        NimLog.debug("HTTPDownload STAT START " + startTime);
        if (listener != null) {
            listener.onStart(key);
        }
        ResourceEventReporter.onStart(key, source);

        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        HttpURLConnection conn = null;

        long resourceOffset;
        String headerString = null;
        try {
            url = DownloadUtils.processUrl(url);
            conn = HttpUtils.openConnection(url, "GET");
            if (headers != null) {
                HttpUtils.setHeaders(conn, headers);
            }

            HttpUtils.configure(conn, "NIM-Android-RES-DOWN-V10.6.0", 30000, 30000, null, fileExtension);

            File file = new File(filePath);

            // Snapshots the request headers as JSON for error reports. The snapshot is taken
            // before Range is added, so reports never show the range. Any failure here is
            // swallowed, and headerString stays null.
            try {
                Map<String, List<String>> requestProperties = conn.getRequestProperties();
                if (requestProperties != null) {
                    Set<String> keySet = requestProperties.keySet();
                    JSONObject headerJson = new JSONObject();
                    for (String headerKey : keySet) {
                        String value = conn.getRequestProperty(headerKey);
                        // A header name can come back null, so it is replaced with an empty string
                        // before it is used as a JSON name.
                        if (headerKey == null) {
                            headerKey = "";
                        }

                        headerJson.put(headerKey, value);
                    }
                    headerString = headerJson.toString();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            String errorMsg;
            // An existing file is treated as a partial download, and its length becomes the resume
            // offset.
            if (file.exists()) {
                resourceOffset = file.length();
                // For example, size 2048 with 2048 bytes already on disk deletes the file and
                // fails. The next retry then finds no file and starts again from zero.
                if (size > 0L && resourceOffset >= size) {
                    errorMsg = "HTTPDownload FAILED MISMATCH OFFSET " + resourceOffset + " SIZE " + size;
                    NimLog.info(errorMsg);
                    file.delete();
                    ResourceEventReporter.onError(key, DownloadEventType.kGet, url, 0, headerString, "downloadTargetPath = " + filePath, errorMsg);
                    return false;
                }

                ResourceStatsManager.getInstance().setOffset(key, resourceOffset);

                // resume after the bytes already on disk
                conn.setRequestProperty("Range", String.format("bytes=%d-", resourceOffset));
                NimLog.info("HTTPDownload RANGE OFFSET " + resourceOffset);
            } else {
                resourceOffset = 0L;

                // Returns null when the path cannot be created. That ends this attempt without any
                // network read.
                file = FileUtils.createFile(filePath);
                if (file == null) {
                    errorMsg = "HTTPDownload FAILED CREATE PATH " + filePath;
                    NimLog.info(errorMsg);
                    ResourceEventReporter.onError(key, DownloadEventType.kGet, url, 0, headerString, "downloadTargetPath = " + filePath, errorMsg);
                    return false;
                }
            }

            int code = conn.getResponseCode();
            // 206 means the server honoured the Range, and writing continues at the existing
            // offset. 200 sends the whole body, so writing restarts at byte 0.
            if (code == 200 || code == 206) {
                inputStream = conn.getInputStream();
                // a full response ignores the requested range
                if (code == 200) {
                    resourceOffset = 0L;
                }

                // Stays 0 when Content-Length is missing or not a number. That 0 is then passed to
                // onGetLength and updateProgress.
                long totalSize = 0L;
                if (listener != null) {
                    listener.onProgress(key, resourceOffset);
                }

                try {
                    // Content-Length covers only the bytes still to come. For example, offset 1000
                    // plus Content-Length 500 gives a total of 1500.
                    totalSize = resourceOffset + Long.parseLong(conn.getHeaderField("Content-Length"));
                } catch (Exception ignored) {
                }

                if (listener != null) {
                    listener.onGetLength(key, totalSize);
                }

                byte[] buffer = new byte[4096];
                int count = 0;
                // "rws" mode writes content and metadata to storage synchronously on every write,
                // so bytes on disk follow the offset closely. A later attempt can then resume from
                // file.length().
                randomAccessFile = new RandomAccessFile(filePath, "rws");

                while ((count = inputStream.read(buffer, 0, 4096)) > 0) {
                    // Seeking to the running offset puts the first chunk of a 206 response after
                    // the existing bytes, and puts a 200 response at the start of the file.
                    randomAccessFile.seek(resourceOffset);
                    randomAccessFile.write(buffer, 0, count);
                    // A canceled transfer closes the file, records kCanceled and returns true. The
                    // retry loop then stops, and no onOK or onFail is sent.
                    if (canceled) {
                        randomAccessFile.close();
                        randomAccessFile = null;
                        ResourceEventReporter.onFinish(key);
                        ResourceStatsManager.getInstance().setResult(key, DownloadStatus.kCanceled.getValue());
                        return true;
                    }

                    resourceOffset += (long) count;
                    if (listener != null) {
                        listener.onProgress(key, resourceOffset);
                    }

                    ResourceStatsManager.getInstance().updateProgress(key, resourceOffset, totalSize);
                }

                // Nulling the field after closing keeps endStatsRecord from closing the same file
                // a second time.
                randomAccessFile.close();
                randomAccessFile = null;
                if (listener != null) {
                    listener.onOK(key);
                }
                ResourceEventReporter.onFinish(key);
                ResourceStatsManager.getInstance().setResult(key, DownloadStatus.kSucceed.getValue());
                return true;
            } else if (code == 416) {
                errorMsg = "HTTPDownload FAILED REASON REQUESTED_RANGE_NOT_SATISFIABLE:" + HttpUtils.readString(conn.getErrorStream());
                NimLog.info(errorMsg);
                FileUtils.deleteFile(filePath);
                ResourceEventReporter.onError(key, DownloadEventType.kGet, url, code, headerString, "downloadTargetPath = " + filePath, "HTTPDownload failed reason requested_range_not_satisfiable");
                ResourceStatsManager.getInstance().setResult(key, DownloadStatus.kFailed.getValue());
                return false;
            }

            // Reached for any other status. The partial file is kept, so the next retry resumes
            // from its length.
            errorMsg = "HTTPDownload FAILED REASON: " + HttpUtils.readString(conn.getErrorStream());
            NimLog.info(errorMsg);
            ResourceEventReporter.onError(key, DownloadEventType.kGet, url, code, headerString, "downloadTargetPath = " + filePath, "HTTPDownload failed");
            ResourceStatsManager.getInstance().setResult(key, DownloadStatus.kFailed.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            NimLog.info("HTTPDownload FAILED URL " + LogDesensitizer.desensitize(url, SdkConfig.getOptions().logDesensitizationConfig) + " EX " + e.getMessage());
            ResourceEventReporter.onError(key, DownloadEventType.kGet, url, 0, headerString, "downloadTargetPath = " + filePath, "HTTPDownload exception = " + e);
            ResourceStatsManager.getInstance().setResult(key, DownloadStatus.kFailed.getValue());
        } finally {
            endStatsRecord(inputStream, randomAccessFile, conn, startTime);
        }

        return false;
    }

    /**
     * Uses wall-clock time, so the logged cost can be wrong if the device clock changes during a
     * download.
     */
    private static final long timestamp() {
        return new Date().getTime();
    }


    /**
     * Logs the time taken by the attempt and releases its resources. An error while closing the
     * file is logged and not rethrown, so cleanup never replaces the method's return value.
     */
    private static void endStatsRecord(InputStream in, RandomAccessFile file, HttpURLConnection conn, long startTime) {
        long endTime = timestamp();
        NimLog.debug("HTTPDownload STAT END " + endTime);
        NimLog.debug("HTTPDownload STAT COST " + (endTime - startTime));
        HttpUtils.closeQuietly(in);
        // only still set when the download stopped before the file was closed
        if (file != null) {
            try {
                file.close();
            } catch (Throwable t) {
                NimLog.info("HTTPDownload FAILED CLOSE EX " + t.toString());
            }
        }
        // Disconnecting releases the connection for this attempt. Each retry opens its own
        // connection.
        if (conn != null) {
            conn.disconnect();
        }
    }
}
