package com.dorroro.stream.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.domain.nativelib.NativeLib
import com.domain.network.api.openSubtitle.OpenSubtitlesApi
import com.domain.network.api.openSubtitle.models.DownloadResponse
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.resolver.free.FreeStreamResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import player.PlayItem

/** The stream screen's state: the streams resolved for an entity, and the item about to play. */
class StreamViewModel(private val nativeLib: NativeLib, private val openSubtitles: OpenSubtitlesApi) : ViewModel() {
    /** Resolves still running (null: not counted). */
    val resolvingCount = MutableLiveData<Int?>(0)
    val streams = MutableLiveData<List<StreamEntity>>(emptyList())
    val mediaItem = MutableLiveData<PlayItem>()

    /** Builds the embed stream for key on every free provider that is available and supported. */
    fun resolve(key: String) {
        resolvingCount.value = resolvingCount.value?.plus(1)
        (0..3).map { FreeStreamResolver(nativeLib, it) }.asFlow()
            .filter { it.isAvailable && it.isSupported }
            .map { StreamEntity(it.providerName, it.buildEmbedUrl(it.baseUrl, key)) }
            .onEach { streams.value = streams.value.orEmpty() + it }
            .onCompletion { ResolveStreamCounterCoroutine(this@StreamViewModel)(this, it) }
            .launchIn(viewModelScope)
    }

    /** Downloads subtitle file fileId for the item about to play: its stream and the download (null when refused). */
    fun downloadSubtitle(fileId: Int): LiveData<Pair<StreamEntity, DownloadResponse?>> {
        val stream = mediaItem.value!!.stream
        return liveData(Dispatchers.IO) { emit(stream to openSubtitles.download(mapOf("file_id" to fileId)).execute().body()) }
    }
}
