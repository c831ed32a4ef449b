/*
 * Wraps a response given request options.
 */
package transcode

import options.RequestOptions
import resource.ResponseWrapper

/** Stand-in for Glide's ResourceTranscoder. */
interface EventListener {
    fun wrapResponse(response: ResponseWrapper?, request: RequestOptions): ResponseWrapper?
}
