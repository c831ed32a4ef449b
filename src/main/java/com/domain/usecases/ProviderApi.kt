package com.domain.usecases

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.ProviderInfo
import com.domain.persistence.entities.ProviderSourceType
import com.domain.usecases.stream.resolver.free.FreeStreamResolver
import extensions.titleForWatchListOnTv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.EntityItem

/** The in-app stream providers (the free resolvers available and supported), and opening a title in a provider's own app. */
class ProviderApi(nativeLib: NativeLib) {
    val providers = (0..3).map { FreeStreamResolver(nativeLib, it) }.filter { it.isAvailable && it.isSupported }
        .map { ProviderInfo(it.providerName, ProviderSourceType.SHOW_IN_APP) }

    /** Opens the provider's app at its url for the entity's title; callback tells whether it opened. */
    fun openInOtherApp(context: Context, scope: CoroutineScope, callback: (Boolean) -> Unit, provider: ProviderInfo, entity: EntityItem) {
        scope.launch {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(provider.url + Uri.encode(entity.titleForWatchListOnTv)))
                .setPackage(provider.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            callback(runCatching { context.startActivity(intent) }.isSuccess)
        }
    }
}
