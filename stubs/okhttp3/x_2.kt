package okhttp3

/** Stand-in for OkHttpClient (minified x_2): the real client. */
class x_2 : OkHttpClient()
