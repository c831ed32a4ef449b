/*
 * Requests one page of torrents from the client and emits it as a Success holding a list. The
 * offset passed along with the page number is page times the page size. A successful response with
 * a null body emits nothing, and an unsuccessful one makes run throw. TorrentsParams gives value
 * equality over type and page, and type is not sent in the request.
 */
package bellebex

import androidx.paging.PagingConfig
import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.persistence.entities.PremiumType
import kotlinx.coroutines.flow.FlowCollector
import realdebrid.RealBellebexClient
import resource.Resource
import resource.Resource.Success

class TorrentsListUseCase(val api: RealBellebexClient, val pagingSource: PagingConfig) :
    UseCase<Any?>() {
    /**
     * The page size comes from pagingSource.pageSize, and the request always filters by "active".
     */
    override suspend fun run(collector: FlowCollector<Resource<Any?>>, params: UseCaseParams) {

        var torrentsParams = params as TorrentsParams
        var limit = pagingSource.pageSize
        // Arguments are limit, page, offset and filter, where the offset is page times limit; for
        // example, with pageSize 25 and page 2 the offset is 50.
        val result = api.getTorrents(
            limit,
            torrentsParams.page,
            torrentsParams.page * limit,
            "active"
        ).execute()


        if (result.isSuccessful) {
            val body = result.body()
            if (body != null) {

                // The body is cast to List<*>, so a body of any other type throws
                // ClassCastException.
                collector.emit(Success((body as List<*>)))
            }
        } else {

            throw Throwable("can't get torrents list")
        }


    }

    class TorrentsParams(
        val type: PremiumType? = null,
        val page: Int = 0
    ) :
        UseCaseParams {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TorrentsParams) return false

            if (type != other.type) return false
            if (page != other.page) return false

            return true
        }

        override fun hashCode(): Int {
            // A null type hashes to 0, so type null with page 5 gives 31 * 0 + 5 = 5, and equal
            // params always give equal hashes.
            var result = type.hashCode()
            result = 31 * result + page
            return result
        }

        override fun toString(): String {
            return "Params(type=$type, page=$page)"
        }

    }
}
