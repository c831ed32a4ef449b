package com.domain.usecases

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.domain.persistence.entities.ProviderInfo
import extensions.titleForWatchListOnTv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.EntityItem

/** The stream providers, and opening a title in a provider's own app. */
class ProviderApi {
    val providers = mutableListOf<ProviderInfo>()

    /** Opens the provider's app at its url for the entity's title; callback tells whether it opened. */
    fun openInOtherApp(context: Context, scope: CoroutineScope, callback: (Boolean) -> Unit, provider: ProviderInfo, entity: EntityItem) {
        scope.launch {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(provider.url + Uri.encode(entity.titleForWatchListOnTv)))
                .setPackage(provider.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            callback(runCatching { context.startActivity(intent) }.isSuccess)
        }
    }
}
