/*
 * Uploads a local file to Alibaba Cloud OSS with temporary STS credentials and returns the
 * object's URL. The credentials come from the caller or, if absent, from the server via getOssSts.
 * They supply the endpoint, bucket and target directory as well as the keys, and upload builds a
 * fresh OSSClient from them on every call.
 */
package com.quabevel.stickee.mvvm

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dortarix.basejetpack.base.BaseAppProvider
import com.dortarix.basejetpack.base.vm.BaseRepository
import com.dortarix.basejetpack.ext.bean2Json
import com.quabevel.stickee.bean.OssSts
import com.quabevel.stickee.ext.createUniqueName
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.net.exception.OssException
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UploadRepository @Inject constructor() : BaseRepository() {

    suspend fun getOssSts() = handleApiData(ApiClient.apiService.getOssSts())

    suspend fun upload(source: File, sts: OssSts? = null): String {
        // Passing an OssSts in skips the server request, so one set can serve several uploads.
        val ossSts = sts?:  getOssSts()
        val context = BaseAppProvider.getInstance()
        val endpoint = "https://${ossSts.endpoint}/"
        val credential = OSSStsTokenCredentialProvider(ossSts.AccessKeyId, ossSts.AccessKeySecret, ossSts.SecurityToken)
        val config = ClientConfiguration()
        config.connectionTimeout = 60 * 1000
        config.socketTimeout = 60 * 1000
        config.maxConcurrentRequest = 5
        config.maxErrorRetry = 2
        val oss = OSSClient(context, endpoint, credential, config)
        // The key joins the STS directory and a name derived from the file, e.g. dir "img" gives
        // "img/" followed by that name.
        val objectKey = "${ossSts.dir}/${source.createUniqueName()}"
        Log.e("Upload", "start upload: ${source.path}")
        // With no callback, task.result waits for the put to finish.
        val task = oss.asyncPutObject(PutObjectRequest(ossSts.bucket, objectKey, source.path), null)
        val result = task.result!!
        Log.e("Upload", result.bean2Json())
        return when (result.statusCode) {
            200 -> {
                "https://" + ossSts.bucket + "." + ossSts.endpoint + "/" + objectKey
            }
            else -> {
                throw OssException(result.statusCode, "")
            }
        }
    }
}
