/*
 * Fetches a user's profile card and video list from the open client API and decrypts them, and
 * posts follow and show-type updates. Each public method builds a URL from the request model's
 * open ids, picks an access token by whether the caller is the host, runs the request
 * synchronously through OpenNetworkManager, and reports to the callback on the calling thread
 * before returning. Profile and video responses carry an encrypted payload whose key is derived
 * from the seed and open_trace_id response headers; the decrypted text is parsed with org.json and
 * Gson into CardResponse or VideoInfo. Each parsed video gets a videoIndex hashed from the shown
 * card's open id and its video id.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import com.bytedance.sdk.open.aweme.commonbase.net.OpenNetworkManager
import com.bytedance.sdk.open.aweme.commonbase.net.mime.JsonRequestBody
import com.bytedance.sdk.open.aweme.core.OpenResult
import com.bytedance.sdk.open.aweme.core.OpenSdkTicketService
import com.bytedance.sdk.open.aweme.core.OpenServiceManager
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext
import com.bytedance.sdk.open.aweme.openprofile.model.CardResponse
import com.bytedance.sdk.open.aweme.openprofile.model.ClientResponse
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel
import com.bytedance.sdk.open.aweme.utils.LogUtils
import com.bytedance.sdk.open.aweme.utils.Md5Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no per-request state; the only instance field is the lazily created Gson, so one helper
 * can serve several requests. Failures from the network or from local parsing are reported with
 * code 20001, while errors the server returns keep their own err_no.
 */
class ProfileRequesterHelper {


    /**
     * Endpoint paths are appended to the fixed https host in each request method. Query parameters
     * are then added by plain string concatenation.
     */
    companion object {

        private const val LOG_TAG = "open_profile_ProfileRequesterHelper"

        private const val PROFILE_INFO_PATH = "/api/douyin/v1/user/get_profile_info/v2/"

        private const val VIDEO_LIST_PATH = "/api/douyin/v1/user/get_profile_video_list/v2/"

        private const val UPDATE_SHOW_TYPE_PATH = "/api/douyin/v1/user/update_profile_show_type/v2/"

        private const val CREATE_FOLLOW_PATH = "/api/douyin/v1/user/create_profile_follow"

    }

    /**
     * onFail receives the server err_no when the server rejected the call, or 20001 for transport,
     * decryption and parse failures. onSuccess always gets a non-null filterReason, which is empty
     * when the response has none.
     */
    interface VideoListCallback {
        fun onSuccess(videoInfos: List<VideoInfo>, filterReason: JSONObject)
        fun onFail(code: Int, msg: String)
    }

    /**
     * Returns whole years between a yyyy-MM-dd birth date and today. It returns -1 when the text
     * cannot be parsed, is empty, or lies in the future.
     */
    private fun parseAge(birth: String): Int {
        var age = -1
        try {
            // A mismatched format throws inside the try, so age keeps its initial -1.
            val birthDate = SimpleDateFormat("yyyy-MM-dd").parse(birth) ?: return -1

            val now = Calendar.getInstance()
            if (now.time.before(birthDate)) {
                return -1
            }
            val yearNow = now.get(Calendar.YEAR)
            val monthNow = now.get(Calendar.MONTH)
            val dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH)

            // The same Calendar is reused for the birth fields, so today's fields must be read
            // before its time is overwritten.
            now.time = birthDate
            val yearBirth = now.get(Calendar.YEAR)
            val monthBirth = now.get(Calendar.MONTH)
            val dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH)

            age = yearNow - yearBirth
            // The year difference is reduced by one when this year's birthday has not come yet.
            // For example, a 24-year gap in the birth month, with today's day 10 before the birth
            // day 15, gives 23.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) age--
                } else {
                    age--
                }
            }

        } catch (ignore: Exception) {
        }
        return age
    }

    /**
     * Asks the registered OpenSdkTicketService for request headers for the client key and path. It
     * returns an error result with 40002 when no ticket service is registered, and 40001 when the
     * lookup yields null.
     */
    private fun getConsumerHeaders(clientKey: String, path: String): OpenResult<List<Pair<String, String>>> {
        val ticket = OpenServiceManager.getInst().getService(OpenSdkTicketService::class.java) ?: run {
            LogUtils.e(LOG_TAG, "please init sdk not impl OpenSdkTicketService")
            return OpenResult(40002, "please init sdk")
        }
        var headers: OpenResult<List<Pair<String, String>>> = ticket.getHeaderForCTKWithRefresh(clientKey, path)
            ?: run {
                LogUtils.e(LOG_TAG, "getConsumerHeaderForCTK is empty")
                return OpenResult(40001, "getConsumerHeaderForCTK is empty")
            }

        return headers
    }

    /**
     * Created once on first access under a lock, then shared by parseVideoList and the JSON
     * response parsing in this class.
     */
    private val gsonLazy: Lazy<Gson> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson() }
    private val gson: Gson
        get() = gsonLazy.value

    /**
     * The key is the MD5 hex of the shown card's open id combined with the video id, so the same
     * video always gets the same key. If hexDigest yields null, it falls back to the open id plus
     * a random number and the current time, which is not repeatable.
     */
    private fun buildVideoKey(videoInfo: VideoInfo, model: RequestModel): String {
        val source = "open_id=" + model.showCardOpenId + "video_Id:" + videoInfo.videoId
        return Md5Utils.hexDigest(source)
            ?: (model.showCardOpenId + Random.nextInt() + System.currentTimeMillis())
    }

    /**
     * Base64-decodes the payload and decrypts it with AesCipher, using as the key the UTF-8 bytes
     * of an MD5 hex digest. Any exception, such as bad Base64 or a failed decryption, is logged
     * and turned into null, which callers report as onFail.
     */
    private fun decryptCardData(seed: String, openTraceId: String, encryptCardData: String): String? {
        try {
            // The trace id wraps the seed on both sides: trace id "t" and seed "s" give "tst"
            // before hashing.
            val content = openTraceId + seed + openTraceId
            val secretKey = Md5Utils.hexDigest(content)
            val encData = Base64.decode(encryptCardData, Base64.DEFAULT)
            val bytes = AesCipher().decrypt(encData, secretKey.toByteArray(Charsets.UTF_8))
            return String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtils.w(LOG_TAG, e.message)
            return null
        }
    }
    /**
     * Expects a JSON array whose entries are JSON strings, each one a VideoInfo. A single bad
     * entry aborts the whole list and returns null. fillProfileModel, by contrast, skips bad
     * entries one at a time.
     */
    private fun parseVideoList(decryptData: String, model: RequestModel): List<VideoInfo>? {
        return try {
            val infoList = ArrayList<VideoInfo>()
            val videoDatasJson = JSONArray(decryptData)
            var i = 0
            val len = videoDatasJson.length()
            while (i < len) {
                val decryptCardString = videoDatasJson.optString(i)
                val videoInfo = gson.fromJson(decryptCardString, VideoInfo::class.java)
                videoInfo.videoIndex = buildVideoKey(videoInfo, model)
                infoList.add(videoInfo)
                i++
            }
            infoList
        } catch (e: Exception) {
            LogUtils.e(LOG_TAG, e)
            null
        }
    }

    /**
     * Requests the profile card and delivers a CardResponse. The passed headers map is filled and
     * sent as-is, so the caller should supply a fresh map.
     */
    private fun requestProfileInfo(
        context: Context,
        model: RequestModel,
        headers: HashMap<String, String>,
        callback: CardCallback<CardResponse>
    ) {

        val urlBuilder = StringBuilder()
                .append("https://open-client.douyin.com")
                .append(PROFILE_INFO_PATH)
                .append("?open_id=").append(model.hostOpenId)
                .append("&target_open_id=").append(model.showCardOpenId)
                .append("&card_type=").append(model.cardType.value)

        headers["Content-Type"] = "application/json; charset=utf-8"
        // non-zero when the request is signed with the client ticket
        var useTicketType = 0
        // The host uses its own access token, also sent as the ticket guard target. A viewer uses
        // either the SDK client ticket or the model's client token, depending on the SDK setting.
        if(model.isHost){
            headers["access-token"] = model.hostAccessToken
            headers["bd-ticket-guard-target"] = model.hostAccessToken
            useTicketType = 0
        }else{
            if(DouYinSdkContext.inst().isUseClientTicket){
                // If no ticket service is registered or it returns no ticket, the access token is
                // sent empty rather than failing here.
                headers["access-token"] = OpenServiceManager.getInst().getService(OpenSdkTicketService::class.java)?.getClientTicket(DouYinSdkContext.inst().clientKey) ?: ""
                useTicketType = 1
            }else{
                headers["access-token"] = model.clientToken
                useTicketType = 0
            }
        }

        // Building and executing the request sit inside one try, so any exception from either step
        // becomes onFail(20001) and the method returns.
        val response: OpenHostResponse = try {
            val profileBuilder: OpenHostRequest.Builder = OpenHostRequest.Builder(urlBuilder.toString())
                .get()
                .setHeaders(headers)
                .setUseTicketType(if (useTicketType == 0) 0 else 4)
            val request: OpenHostRequest = profileBuilder.setClientKey(DouYinSdkContext.inst().clientKey).build()
            OpenNetworkManager.with(context.applicationContext).execute(request)
        } catch (e: Exception) {
            LogUtils.w(LOG_TAG, e.message)
            callback.onFail(20001, e.message)
            return
        }

        // Both a non-successful HTTP status and a body that does not parse as JSON end in onFail
        // with the response message, or "net error" when there is none.
        if (!response.isSuccessful || response.body?.jsonBody() == null) {
            LogUtils.e(LOG_TAG, "requestProfile net error")
            callback.onFail(20001, response.message ?: "net error")
            return
        }
        val jsonBody = response.body.jsonBody()
        val errNo = jsonBody.optInt("err_no", -1000)
        val errMsg = jsonBody.optString("err_msg")
        val profileModel = CardResponse().apply {
            errCode = errNo
            this.errMsg = errMsg
            // These defaults stay in place for every path that reaches onSuccess, because
            // fillProfileModel never sets them.
            _cardType = 0
            _openTraceId = ""
        }
        // A non-zero err_no is reported through onSuccess, not onFail, with errCode and errMsg set
        // and no profile fields filled, so callers must check errCode. A missing err_no reads as
        // -1000.
        if (errNo != 0) {
            LogUtils.e(LOG_TAG, "requestProfile errCode=$errNo description=$errMsg")
            callback.onSuccess(profileModel)
            return
        }
        // A success code without a data object is treated as a failure, not as an empty profile.
        val data = jsonBody.optJSONObject("data")
        if (data == null) {
            LogUtils.e(LOG_TAG, "requestProfile decryptData error")
            callback.onFail(20001, "body is empty")
            return
        }
        val respHeaders = response.headers
        // Missing headers become empty strings and still go into the key derivation. The
        // decryption failure, if any, then surfaces at the null check below.
        val seed = respHeaders.firstHeaderString("seed") ?: ""
        val openTraceId = respHeaders.firstHeaderString("open_trace_id") ?: ""
        val encData = data.optString("card_data")
        val decryptData: String? = decryptCardData(seed, openTraceId, encData)
        if (decryptData == null) {
            LogUtils.e(LOG_TAG, "requestProfile decryptData error")
            callback.onFail(20001, "body is empty")
            return
        }
        // A failure during parsing or filling may leave profileModel partly filled, but it is then
        // never delivered; only onFail is called.
        try {
            val `object` = JSONObject(decryptData)
            fillProfileModel(`object`, profileModel, model)
        } catch (e: Exception) {
            LogUtils.e(LOG_TAG, "requestProfile parseProfileData error")
            callback.onFail(20001, "body is empty")
            return
        }
        callback.onSuccess(profileModel)
    }

    /**
     * Makes a single call to requestVideoListWithHeaders with a new empty header map.
     */
    private fun requestVideoListWithRetry(
        context: Context,
        model: RequestModel,
        videoIds: List<String>,
        callback: VideoListCallback,
        retryCount: Int = 1
    ) {
        requestVideoListWithHeaders(
            context,
            model,
            videoIds,
            HashMap(),
            callback
        )
    }

    /**
     * Posts the requested video ids and delivers the decrypted VideoInfo list. It uses the same
     * token selection and ticket-type mapping as requestProfileInfo.
     */
    private fun requestVideoListWithHeaders(
        context: Context,
        model: RequestModel,
        videoIds: List<String>,
        headers: HashMap<String, String>,
        callback: VideoListCallback
    ) {
        val requestBody = JSONObject()
        val urlBuilder = StringBuilder()
                .append("https://open-client.douyin.com")
                .append(VIDEO_LIST_PATH)
                .append("?open_id=").append(model.hostOpenId)
                .append("&target_open_id=").append(model.showCardOpenId)
                .append("&card_type=").append(model.cardType.value)

        // The header map is mutated in place, so a shared map would carry tokens over between
        // calls.
        headers["Content-Type"] = "application/json; charset=utf-8"
        
        
        headers["access-token"] = if (model.isHost) model.hostAccessToken else model.clientToken

        // non-zero when the request is signed with the client ticket
        val useTicketType: Int
        if (model.isHost) {
            headers["bd-ticket-guard-target"] = model.hostAccessToken
            headers["access-token"] = model.hostAccessToken
            useTicketType = 0
        } else {
            if (DouYinSdkContext.inst().isUseClientTicket) {
                headers["access-token"] = OpenServiceManager.getInst()
                    .getService(OpenSdkTicketService::class.java)?.getClientTicket(DouYinSdkContext.inst().clientKey) ?: ""
                useTicketType = 1
            } else {
                headers["access-token"] = model.clientToken
                useTicketType = 0
            }
        }

        // Produces the body {"aweme_ids": [...]}. An empty videoIds list still sends an empty
        // array.
        val response: OpenHostResponse = try {
            val videoIdsJson = JSONArray()
            for (videoId in videoIds) {
                videoIdsJson.put(videoId)
            }
            requestBody.put("aweme_ids", videoIdsJson)

            val result: OpenHostRequest = OpenHostRequest.Builder(urlBuilder.toString())
                .setHeaders(headers)
                .post(JsonRequestBody(requestBody))
                .setUseTicketType(if (useTicketType != 0) 4 else 0)
                .setClientKey(DouYinSdkContext.inst().clientKey ?: "")
                .build()
            OpenNetworkManager.with(context.applicationContext).execute(result)
        } catch (e: Exception) {
            LogUtils.w(LOG_TAG, e.message)
            callback.onFail(20001, e.message ?: "")
            return
        }
        if (!response.isSuccessful || response.body?.jsonBody() == null) {
            callback.onFail(20001, response.message ?: "net error")
            return
        }
        val jsonObject = response.body.jsonBody()
        val errCode = jsonObject.optInt("err_no", -1000)
        val description = jsonObject.optString("err_msg")
        val cardResponse = CardResponse()
        // Unlike the profile request, a non-zero err_no goes to onFail with the server's code and
        // message, so onSuccess always means err_no was 0.
        if (errCode != 0) {
            callback.onFail(errCode, description)
            return
        }
        cardResponse.errCode = errCode
        cardResponse.errMsg = description
        val headers1 = response.headers
        val seed = headers1.firstHeaderString("seed") ?: ""
        val openTraceId = headers1.firstHeaderString("open_trace_id") ?: ""
        val data = jsonObject.optJSONObject("data")
        if (data == null) {
            LogUtils.e(LOG_TAG, "body is empty")
            callback.onFail(20001, "body is empty")
            return
        }
        val encData = data.optString("video_data")
        // filter_reason is optional; an empty object is used in its place so the callback never
        // sees null.
        var filterReason = data.optJSONObject("filter_reason")
        if (filterReason == null) {
            filterReason = JSONObject()
        }
        val decryptData = decryptCardData(seed, openTraceId, encData)
        if (decryptData == null) {
            callback.onFail(20001, "body is empty")
            return
        }
        // A null result means at least one entry failed to parse, and it is reported as a single
        // failure.
        val videoInfos = parseVideoList(decryptData, model)
        if (videoInfos != null) {
            callback.onSuccess(videoInfos, filterReason)
        } else {
            callback.onFail(20001, "parse video error")
        }
    }

    /**
     * Copies the decrypted profile JSON into profileModel. Fields missing from the JSON take the
     * org.json opt defaults: an empty string, 0, or false unless a default is given. An exception
     * thrown here propagates to the caller's catch in requestProfileInfo.
     */
    private fun fillProfileModel(data: JSONObject, profileModel: CardResponse, requestModel: RequestModel) {
        profileModel.nickName = data.optString("nickname")
        profileModel.clientName = data.optString("client_name")
        data.optJSONObject("avatar_168x168")?.apply {
            this@ProfileRequesterHelper.run {
                optString("uri")
                optJSONArray("url_list")?.run {
                    val results = ArrayList<String>()
                    for (i in 0 until length()) {
                        // getString throws for a null or missing entry, and the exception aborts
                        // the whole fill.
                        val avatarUrl = getString(i)
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            // Keeps the first non-empty URL as avatar unless one was already
                            // set. avatarUrlList holds only non-empty entries.
                            profileModel.avatar = profileModel.avatar ?: avatarUrl
                            results.add(avatarUrl)
                        }
                    }
                    // When url_list is present, the list is replaced even if it holds no non-empty
                    // URLs.
                    profileModel.avatarUrlList = results
                }
            }
        }
        profileModel.apply {
            gender = data.optInt("gender")
            birthday = data.optString("birthday")
            // Computed from the birthday string just read, so an empty or unparsable birthday
            // gives age -1.
            age = parseAge(birthday)
            signature = data.optString("signature")
            school = data.optString("school_name")
            location = data.optString("location")
            district = data.optString("district")
            city = data.optString("city")
            province = data.optString("province")
            country = data.optString("country")
            // Any location field that equals this literal is cleared to an empty string before it
            // is delivered.
            if (TextUtils.equals(country, "暂不设置")) country = ""
            if (TextUtils.equals(location, "暂不设置")) location = ""
            if (TextUtils.equals(province, "暂不设置")) province = ""
            if (TextUtils.equals(city, "暂不设置")) city = ""
            uniqueId = data.optString("unique_id")
            shortId = data.optInt("short_id")
            followingCount = data.optLong("following_count")
            fanCount = data.optLong("fan_count")
            videoDiggCount = data.optLong("video_digg_count")
            videoCount = data.optInt("video_count")
            isSecret = data.optBoolean("is_secret")
            hasSetCustomVideo = data.optBoolean("has_set_custom_video")
            showType = data.optString("show_type")
            customVideoCount = data.optInt("custom_video_count")
            // Defaults to -1 when follow_target is absent, so a missing value can be told apart
            // from 0.
            followTarget = data.optInt("follow_target", -1)
            authFollowStatus = data.optBoolean("auth_follow_status", false)
            targetAuthFollowStatus = data.optBoolean("target_auth_follow_status", false)
        }
        // If videos is absent or empty, videoList keeps whatever value it already had.
        data.optJSONArray("videos")?.takeIf { it.length() > 0 }?.run {
            val result = ArrayList<VideoInfo>()

            // Each entry is parsed inside its own try, so a malformed entry is logged and skipped
            // while the others are kept.
            val gson = Gson()
            for (i in 0 until length()) {
                try {
                    val decryptCardString = optString(i)
                    val videoInfo = gson.fromJson(decryptCardString, VideoInfo::class.java)
                    videoInfo.videoIndex = buildVideoKey(videoInfo, requestModel)
                    result.add(videoInfo)
                } catch (e: java.lang.Exception) {
                    LogUtils.w(LOG_TAG, e.message)
                }
            }
            profileModel.videoList = result
        }
    }

    /**
     * Asks the server for the host to follow the shown card's user, always with the host's token.
     * A null callback is allowed; the request still runs and the outcome is only logged on
     * failure.
     */
    fun createProfileFollow(context: Context, model: RequestModel, callback: CardCallback<Boolean>?) {
        val CREATE_FOLLOW_COMMON = "https://open-client.douyin.com" + CREATE_FOLLOW_PATH + "?open_id=" + model.hostOpenId
        val requestBody = JSONObject()
        requestBody.put("target_open_id", model.showCardOpenId)
        val headers = HashMap<String, String>()
        headers["access-token"] = model.hostAccessToken
        headers["bd-ticket-guard-target"] = model.hostAccessToken
        // Like the other requests, an exception from postJson is reported through onFail with
        // 20001. It also uses the given context rather than the
        // application context.
        val response: OpenHostResponse = try {
            OpenNetworkManager.with(context).postJson(CREATE_FOLLOW_COMMON, requestBody, headers)
        } catch (e: java.lang.Exception) {
            LogUtils.e(LOG_TAG, e)
            callback?.onFail(20001, e.message ?: "")
            return
        }
        if (response.isSuccessful) {
            // The body is read as a generic ClientResponse only for its err_no and err_msg. A body
            // that fails to parse is reported as onFail(20001).
            var clientResponse: ClientResponse<*> = ClientResponse<Any>()
            clientResponse = try {
                val type = object : TypeToken<ClientResponse<Any>>() {}.type
                gson.fromJson<ClientResponse<Any>>(response.body.stringBody(), type)
            } catch (e: java.lang.Exception) {
                callback?.onFail(20001, e.message ?: "")
                LogUtils.e(LOG_TAG, e)
                return
            }
            // onSuccess(true) is sent only when err_no is 0; any other code is passed through to
            // onFail with the server's message.
            if (clientResponse.getErrNo() == 0) {
                callback?.onSuccess(true)
            } else callback?.onFail(clientResponse.getErrNo(), clientResponse.getErrMsg())
        } else {
            callback?.onFail(20001, response.message ?: "")
        }
    }

    /**
     * Posts card_type and show_type for the shown card and reports the result as a Boolean. Its
     * response checks and parsing match those in createProfileFollow.
     */
    fun updateProfileShowType(context: Context, model: RequestModel, showType: String, callback: CardCallback<Boolean>) {
        val urlBuilder = StringBuilder()
            .append("https://open-client.douyin.com")
            .append(UPDATE_SHOW_TYPE_PATH)
            .append("?open_id=").append(model.hostOpenId)
            .append("&target_open_id=").append(model.showCardOpenId)
        val headers: HashMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json; charset=utf-8"
        // A null host token is sent as an empty string rather than omitted.
        headers["access-token"] = model.hostAccessToken ?: ""
        // Only the host adds owner_check to the query, carrying its access token, and only the
        // host sends the ticket guard target header.
        if (model.isHost) {
            val checkTokenObj = model.hostAccessToken ?: ""
            urlBuilder.append("&owner_check=").append(checkTokenObj)
            headers["bd-ticket-guard-target"] = model.hostAccessToken
        }
        val body = JSONObject()
        // putOpt leaves out a key whose value is null instead of throwing.
        body.putOpt("card_type", model.cardType.value)
        body.putOpt("show_type", showType)
        val response = try {
            OpenNetworkManager.with(context.applicationContext)
                .postJson(urlBuilder.toString(), body, headers)
        } catch (e: java.lang.Exception) {
            LogUtils.e(LOG_TAG, e)
            callback.onFail(20001, e.message ?: "")
            return
        }
        // Besides a failed status, a body that is not JSON also fails here, before the text is
        // parsed again as a ClientResponse.
        if (response == null || !response.isSuccessful || response.body?.jsonBody() == null) {
            callback.onFail(20001, response?.message ?: "net error")
            return
        }
        var clientResponse: ClientResponse<*> = ClientResponse<Any>()
        clientResponse = try {
            val type = object : TypeToken<ClientResponse<Any>>() {}.type
            gson.fromJson<ClientResponse<Any>>(response.body.stringBody(), type)
        } catch (e: java.lang.Exception) {
            callback.onFail(20001, e.message ?: "")
            LogUtils.e(LOG_TAG, e)
            return
        }

        if (clientResponse.getErrNo() == 0) {
            callback.onSuccess(true)
        } else callback.onFail(clientResponse.getErrNo(), clientResponse.getErrMsg())
    }

    /**
     * Public entry point for the video list; each call gets its own empty header map.
     */
    fun requestVideoList(context: Context, model: RequestModel, videoIds: List<String>, callback: VideoListCallback) {
        requestVideoListWithHeaders(context, model, videoIds, HashMap(), callback)
    }

    /**
     * Public entry point for the profile card. As described at requestProfileInfo, callers must
     * check errCode even when onSuccess is called.
     */
    fun requestProfile(context: Context, model: RequestModel, callback: CardCallback<CardResponse>) {
        requestProfileInfo(context, model, HashMap(), callback)
    }
}
