/*
 * Requests one page of downloads from the client and emits it as a Success holding a list. The
 * offset passed along with the page number is page times the page size. A successful response with
 * a null body emits nothing, and an unsuccessful one makes run throw. DownloadsParams gives value
 * equality over type and page, with type not sent in the request.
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

class DownloadsListUseCase(
    val api: RealBellebexClient,
    val pagingSource: PagingConfig
) : UseCase<Any?>() {
    /**
     * The page size is read from pagingSource.pageSize at call time.
     */
    override suspend fun run(collector: FlowCollector<Resource<Any?>>, params: UseCaseParams) {
        var downloadsParams = params as DownloadsParams
        var limit = pagingSource.pageSize
        // Arguments are limit, page and offset, where the offset is page times limit; for example,
        // with pageSize 20 and page 3 the offset is 60.
        val result = api.getDownloads(
            limit,
            downloadsParams.page,
            downloadsParams.page * limit
        ).execute()


        if (result.isSuccessful) {
            val body = result.body()
            if (body != null) {

                // The body is cast to List<*>, so a body of any other type throws
                // ClassCastException.
                collector.emit(Success((body as List<*>)))
            }

        } else {

            throw Throwable("can't get downloads list")
        }


    }

    class DownloadsParams(
        val type: PremiumType? = null,
        val page: Int = 0
    ) :
        UseCaseParams {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadsParams) return false

            if (type != other.type) return false
            if (page != other.page) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable value gives 0 for null, so type null with page 4
            // gives 31 * 0 + 4 = 4, and the default params hash to 0.
            var result = type.hashCode()
            result = 31 * result + page
            return result
        }

        override fun toString(): String {
            return "Params(type=$type, pape=$page)"
        }

    }
}
