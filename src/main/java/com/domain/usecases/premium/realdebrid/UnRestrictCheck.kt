/*
 * Checks each link in Params with the client and emits one Success for every successful response
 * that has a body. It throws NotFoundException when no link produced a result. The overridden run
 * casts the generic params and delegates to the typed overload. A params object of another type
 * makes the cast throw ClassCastException.
 */
package com.domain.usecases.premium.realdebrid

import android.content.res.Resources
import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.network.api.realdebrid.model.UnRestrictCheckObject
import realdebrid.RealBellebexClient
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import resource.Resource.Success

class UnRestrictCheck(
        private val client: RealBellebexClient
) : UseCase<UnRestrictCheckObject>() {


    override suspend fun run(collector: FlowCollector<Resource<UnRestrictCheckObject>>, params: UseCaseParams) {
        return run(
                collector,
                params as Params
        )
    }

    suspend fun run(collector: FlowCollector<Resource<UnRestrictCheckObject>>, params: Params) {
        // found counts the emitted results. With an empty link list it stays 0, so the call throws
        // without emitting anything.
        var found = 0
        params.originalLink.forEach { link ->
            val response = client
                    .checkLink(link, params.password)
                    .execute()
            // Links are checked one at a time in list order, each with a blocking execute().
            // Unsuccessful responses and null bodies are skipped without error.
            if (response.isSuccessful) {
                response.body()?.let {
                    found++
                    collector.emit(
                            Success(it)
                    )
                }
            }
        }

        if (found == 0) throw Resources.NotFoundException("No link available")
    }

    /**
     * The same password is passed with every link in originalLink.
     */
    data class Params(
            val originalLink: List<String>,
            val password: String = ""
    ) : UseCaseParams

}
