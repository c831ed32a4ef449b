package com.core.domain.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

/** A flow-based use case: execute emits Loading, then what run emits; a throw becomes Error. */
abstract class UseCase<T> {
    abstract suspend fun run(collector: FlowCollector<Resource<T>>, params: UseCaseParams)

    fun execute(params: UseCaseParams): Flow<Resource<T>> = flow {
        emit(Resource.Loading)
        run(this, params)
    }.catch { emit(Resource.Error(it)) }.flowOn(Dispatchers.IO)
}
