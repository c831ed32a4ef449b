package bellebex

import androidx.paging.x1_2
import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.persistence.entities.PremiumType
import kotlinx.coroutines.flow.g_2
import realdebrid.RealBellebexClient
import state.Success

class TorrentsListUseCase(val api: RealBellebexClient, val pagingSource: x1_2) :
    UseCase<Any?>() {
    /**
     * The page size comes from pagingSource.a, and the request always filters by "active".
     */
    override suspend fun run(collector: g_2, params: UseCaseParams) {

        var torrentsParams = params as TorrentsParams
        var limit = pagingSource.a
        val result = api.getTorrents(
            limit,
            0,
            0 * limit,
            "active"
        ).k()


        // A successful response with a null body emits nothing. A failed response throws, so the
        // caller receives an error instead of an empty list.
        if (result.a()) {
            val body = result.b
            if (body != null) {

                collector.l(Success((body as List<*>)))
            }
        } else {

            throw Throwable("can't get torrents list")
        }


    }

    class TorrentsParams(
        val type: PremiumType? = null,
        val pape: Int = 0
    ) :
        UseCaseParams {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TorrentsParams) return false

            if (type != other.type) return false
            if (pape != other.pape) return false

            return true
        }

        override fun hashCode(): Int {
            // A null type hashes to 0.
            var result = type.hashCode()
            result = 31 * result + pape
            return result
        }

        override fun toString(): String {
            return "Params(type=$type, page=$pape)"
        }

    }
}
