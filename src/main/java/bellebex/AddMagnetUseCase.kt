/*
 * Adds a magnet through the client for the Real_Bellebex service. It first calls checkMagnet, then
 * addMagnet with the host "rd", and emits the response body as a success. If either call is
 * unsuccessful, run throws instead of emitting. Service types outside the three named branches
 * emit nothing. AddMagnetParams gives value equality over its three fields.
 */
package bellebex

import com.core.domain.base.UseCase
import com.core.domain.base.UseCaseParams
import com.domain.network.api.realdebrid.model.AddMagnetResponse
import com.domain.persistence.entities.PremiumType
import kotlinx.coroutines.flow.FlowCollector
import model.EntityItem
import realdebrid.RealBellebexClient
import resource.Resource

class AddMagnetUseCase(val api: RealBellebexClient) :
    UseCase<Any?>() {
    override suspend fun run(collector: FlowCollector<Resource<Any?>>, params: UseCaseParams) {
        val magnetParams = params as AddMagnetParams
        when (magnetParams.serviceType) {

            PremiumType.Premiumize ->{
                TODO()
            }
            PremiumType.All_Bellebex -> {
                TODO()
            }
            PremiumType.Real_Bellebex -> {

                val magnetId = magnetParams.magnetId


                // Only the HTTP status of the check is used; its body is never read. addMagnet is
                // reached only after this check succeeds.
                if (!api.checkMagnet(magnetId).execute().isSuccessful) throw Throwable("can't add magnet")




                val response = api.addMagnet(magnetId , "rd").execute()

                if (response.isSuccessful) {

                    val body = response.body()

                    // The cast is nullable, so a successful response with an empty body emits
                    // Success(null) instead of throwing.
                    var responseDt = body as AddMagnetResponse?
                    collector.emit(Resource.Success(responseDt))

                }
                else throw Throwable("can't add magnet")


            }

            else -> {}
        }

    }

    class AddMagnetParams(
        val magnetId: String,
        val base: EntityItem?,
        val serviceType: PremiumType
    ) :
        UseCaseParams {

        /**
         * All three properties are compared by value, and base may be null on both sides.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddMagnetParams) return false

            if (magnetId != other.magnetId) return false
            if (base != other.base) return false
            if (serviceType != other.serviceType) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier combination; a null base contributes 0, which keeps this
         * consistent with equals.
         */
        override fun hashCode(): Int {
            var result = magnetId.hashCode()
            result = 31 * result + (base?.hashCode() ?: 0)
            result = 31 * result + serviceType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Params(magnetId=$magnetId, base=$base, serviceType=$serviceType)"
        }


    }
}
