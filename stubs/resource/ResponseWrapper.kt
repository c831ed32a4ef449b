package resource

/** Stand-in for Glide's Resource: a loaded value. */
interface ResponseWrapper {
    fun get(): Any?
}
