package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger
import resource.Resource

/** A view model that reports its use cases' loading and errors; error carries the last failure to the screen. */
open class BaseViewModel : ViewModel() {
    val error = MutableLiveData<Throwable>()

    fun onLoading(resource: Resource<*>) {
        Logger.debug("loading: $resource")
    }

    fun onError(exception: Throwable) {
        Logger.instance.error(exception)
        error.value = exception
    }
}
