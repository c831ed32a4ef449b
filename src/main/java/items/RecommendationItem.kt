package items

import com.uwetrottmann.tmdb2.entities.BaseRatingObject

/** A recommended movie or show (TMDB BaseMovie or BaseTvShow) as a list row. */
data class RecommendationItem(val item: BaseRatingObject)
