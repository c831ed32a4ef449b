/*
 * Tells movies apart from shows and from shows' seasons and episodes.
 */
package media

enum class MediaType { MOVIE, SHOWS, SHOWS_SEASONS, SHOWS_EPISODES }
