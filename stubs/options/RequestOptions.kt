package options

/** Stand-in for Glide's Options, passed through as it is. */
class RequestOptions
