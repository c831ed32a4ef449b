package cloud.talrolor.sstream

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points every outside host the code names at another server: the system
 * property "sstream.host" (e.g. http://127.0.0.1:8080). Unset, requests go where the code sends
 * them. The original host travels in the X-Original-Host header.
 */
object HostSetting : Interceptor {
    const val PROPERTY = "sstream.host"
    const val ORIGINAL_HOST = "X-Original-Host"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = System.getProperty(PROPERTY) ?: return chain.proceed(request)
        val target = host.toHttpUrl()
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).header(ORIGINAL_HOST, request.url.host).build())
    }
}
