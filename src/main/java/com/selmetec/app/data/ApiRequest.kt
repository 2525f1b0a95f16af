/*
 * Runs an API call and unwraps its envelope: data comes back only when ok and non-null, and other
 * failures, except cancellation, become ApiException.
 */
package com.selmetec.app.data

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

internal suspend fun AppRepository.request(block: suspend () -> ApiEnvelope<*>): Any? {
    return try {
        val env = block()
        // An envelope with ok true but null data also fails, and a blank error message falls back
        // to the default text.
        if (env.ok && env.data != null) env.data
        else throw ApiException(env.error?.message?.takeIf { it.isNotBlank() } ?: "请求失败")
    } catch (e: ApiException) {
        throw e
    } catch (e: HttpException) {
        val msg = parseError(e)
        throw ApiException(msg ?: "请求失败（${e.code()}）", e.code())
    } catch (e: CancellationException) {
        // A cancelled caller is not a failure: the cancellation goes on unchanged.
        throw e
    } catch (e: IOException) {
        throw ApiException("无法连接站点，请检查网络或站点地址", 0)
    } catch (e: Exception) {
        throw ApiException(e.message ?: "未知错误", 0)
    }
}
