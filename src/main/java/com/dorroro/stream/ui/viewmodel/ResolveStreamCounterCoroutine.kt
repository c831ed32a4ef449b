package com.dorroro.stream.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Decrements the pending resolve counter once the stream flow ends
class ResolveStreamCounterCoroutine(
    private val viewModel: StreamViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        // A null count stays null rather than becoming a number.
        viewModel.resolvingCount.postValue(viewModel.resolvingCount.value?.let { it - 1 })
    }
}
