package drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import resource.ResponseWrapper

/** Stand-in for Glide's LazyBitmapDrawableResource: the wrapped bitmap as a drawable, made when asked. */
class WrappedResponse(val resources: Resources, val bitmap: ResponseWrapper) : ResponseWrapper {
    override fun get(): Any? = BitmapDrawable(resources, bitmap.get() as Bitmap)
}
