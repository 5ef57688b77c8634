/*
 * Loads a user's identity-authentication entries and a university's email suffixes into LiveData,
 * sends email codes, submits or removes authentication, and uploads photos to Alibaba Cloud OSS.
 * Each public method makes its network call inside launchOnUI, then either posts to a LiveData
 * field or invokes the caller's callback. Image uploads go through the private upload function,
 * which gets STS credentials, builds a fresh OSS client for each call and returns the public
 * object URL.
 */
package com.quabevel.stickee.mvvm.vm

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dortarix.basejetpack.base.BaseAppProvider
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.dortarix.basejetpack.ext.bean2Json
import com.luck.picture.lib.entity.LocalMedia
import com.quabevel.stickee.bean.AuthBean
import com.quabevel.stickee.bean.IdentityAuthV2
import com.quabevel.stickee.bean.OssSts
import com.quabevel.stickee.bean.SendEmailCodeBean
import com.quabevel.stickee.bean.URL
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.ext.createUniqueName
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.net.exception.OssException

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class AuthV2ViewModel : BaseViewModel() {

    val userInfoResult = MutableLiveData<UserInfo>()
    val authList = MutableLiveData<ArrayList<IdentityAuthV2>>()
    val emailSuffix = MutableLiveData<ArrayList<String>>()

    fun getIdentityAuthV2() {
        launchOnUI {
            val identityAuthV2 =
                handleApiData(ApiClient.getApiService().getIdentityAuthV2())
            if (identityAuthV2 != null)
                // A null result posts an empty list, so observers always receive a value and can
                // clear entries they showed before.
                authList.postValue(identityAuthV2) else authList.postValue(arrayListOf())
        }
    }

    fun getIdentityAuthV2Other(accountId: String) {
        launchOnUI {
            val identityAuthV2Other =
                handleApiData(ApiClient.getApiService().getIdentityAuthV2Other(accountId))
            if (identityAuthV2Other != null)
                // Unlike getIdentityAuthV2, a null result posts nothing here, so observers keep
                // whatever authList held before; both methods share that one field.
                authList.postValue(identityAuthV2Other)
        }
    }

    fun getEmail(universityId: Int) {
        launchOnUI {
            val getEmail =
                handleApiData(ApiClient.getApiService().getEmail(universityId))
            if (getEmail != null)
                emailSuffix.postValue(getEmail) else emailSuffix.postValue(arrayListOf())
        }
    }

    fun sendEmailCode(sendEmailCodeBean: SendEmailCodeBean, finish: () -> Unit) {
        launchOnUI {
            val sendEmailCode =
                handleApiData(ApiClient.getApiService().sendEmailCode(sendEmailCodeBean))
            // finish runs once the request returns, whatever value handleApiData produced.
            finish()
        }
    }

    fun auth(authBean: AuthBean, finish: () -> Unit, failed: (Int) -> Unit) {
        launchOnUI {
            // The response is checked here so the error code can be handed to the caller
            val resp = ApiClient.apiService.identityAuthV2(authBean)
            if (resp.isSuccess()) {
                finish.invoke()
            } else {
                failed.invoke(resp.code)
            }
        }
    }


    fun unBind(authType: Int, finish: () -> Unit) {
        launchOnUI {
            val data = "{\"authType\":$authType}"
                .toRequestBody(
                    "application/json".toMediaType()
                )
            val response = ApiClient.apiService.authUnbinding(data)
            handleApiData(response)
            // finish runs after the call returns; its result is not checked.
            finish.invoke()
        }
    }

    fun uploadImg(localMedia: LocalMedia, finish: (result: String) -> Unit) {
        launchOnUI {
            launchOnIO {
                // upload runs inside launchOnIO, so the credential request and the blocking OSS
                // wait stay off the main thread, and finish is called from that IO context.
                val url = upload(File(localMedia.realPath))
                finish(url)
            }
        }
    }

    fun graduateUploadImg(
        studentIdCard: LocalMedia,
        diploma: LocalMedia,
        extraImage: LocalMedia?,
        finish: (URL: ArrayList<com.quabevel.stickee.bean.URL>) -> Unit,
    ) {
        launchOnUI {
            val urls = arrayListOf<com.quabevel.stickee.bean.URL>()
            launchOnIO {
                // URLs are added in upload order, first, second, then the optional third, so the
                // list holds two or three entries.
                val studentIdCardUrl = upload(File(studentIdCard.realPath))
                urls.add(
                    URL(1, arrayListOf(studentIdCardUrl))
                )

                val diplomaUrl = upload(File(diploma.realPath))
                urls.add(
                    URL(2, arrayListOf(diplomaUrl))
                )
                // The extra image is optional
                if (extraImage == null) return@launchOnIO
                val extraImageUrl = upload(File(extraImage.realPath))
                urls.add(
                    URL(3, arrayListOf(extraImageUrl))
                )
            }
            finish(urls)
        }
    }

    private suspend fun upload(file: File, sts: OssSts? = null): String {
        // Without a passed-in sts, fresh credentials are fetched for each upload, and the !!
        // throws if the server returns none.
        val ossSts = sts ?: handleApiData(ApiClient.getApiService().getOssSts())!!
        val conf = ClientConfiguration().also {
            // Both timeouts are 60 * 1000 = 60,000 ms, or 60 seconds.
            it.connectionTimeout = 60 * 1000
            it.socketTimeout = 60 * 1000
            it.maxConcurrentRequest = 5
            it.maxErrorRetry = 2
        }
        val ossClient =
            OSSClient(
                BaseAppProvider.getInstance(),
                "https://${ossSts.endpoint}/",
                OSSStsTokenCredentialProvider(
                    ossSts.AccessKeyId,
                    ossSts.AccessKeySecret,
                    ossSts.SecurityToken
                ), conf
            )

        // The object key is the STS directory plus a generated name; for example, dir "img" gives
        // "img/<unique name>".
        val filename = "${ossSts.dir}/${file.createUniqueName()}"
        Log.e("Upload", "start upload: ${file.path}")
        // Reading result waits for the upload to finish, so this suspend function returns only
        // after the put is done; no callback is passed.
        val result = ossClient.asyncPutObject(
            PutObjectRequest(
                ossSts.bucket,
                filename,
                file.path
            ), null
        ).result!!
        Log.e("Upload", result.bean2Json())
        // Any status other than 200 is raised as OssException carrying that code, so the caller
        // never receives a URL for a failed put.
        if (result.statusCode != 200) {
            throw OssException(
                result.statusCode,
                ""
            )
        }

        return "https://${ossSts.bucket}.${ossSts.endpoint}/$filename"

    }
}
