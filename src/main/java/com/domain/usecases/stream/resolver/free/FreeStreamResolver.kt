/*
 * Builds embed URLs for one of several free hosting providers chosen by an integer variant. The
 * variant picks the provider name, the embed path pattern, and whether the resolver reports itself
 * supported and available. The base URL is looked up from the native library by that name.
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib
import com.domain.usecases.stream.resolver.StreamResolver

class FreeStreamResolver(private val nativeLib: NativeLib, private val variant: Int) : StreamResolver() {

    // VideoBin (variant 2) is not available
    private val enabled = variant != 2

    /**
     * Any variant other than 0, 1 or 2 falls to the last name.
     */
    override val providerName: String
        get() = when (variant) {
            0 -> "Filemoon"
            1 -> "MoflixStream"
            2 -> "VideoBin"
            else -> "Vidvip"
        }

    override val baseUrl: String
        get() = nativeLib.getProviderUrl(providerName)

    override fun buildEmbedUrl(domain: String, key: String): String {
        return when (variant) {
            0 -> "$domain/e/$key"
            2 -> "$domain/embed-$key.html"
            3 -> "$domain/file/$key"
            else -> "$domain/embed-$key.html"
        }
    }
	
	override val isSupported: Boolean
		get() = when(variant){
			1 -> false
			else -> super.isSupported
		}
    
    override val isAvailable: Boolean
        get() = enabled
}
