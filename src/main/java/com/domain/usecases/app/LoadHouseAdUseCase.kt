package com.domain.usecases.app

import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.network.api.sstream.SStreamApi
import com.domain.network.api.sstream.model.HouseAd
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/** Loads the house ad from the app's backend; an HTTP failure becomes Resource.Error. */
class LoadHouseAdUseCase(private val api: SStreamApi) : UseCase<HouseAd>() {
    object Params : UseCaseParams

    override suspend fun run(collector: FlowCollector<Resource<HouseAd>>, params: UseCaseParams) {
        collector.emit(Resource.Success(api.getHouseAd()))
    }
}
