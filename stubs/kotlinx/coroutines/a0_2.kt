package kotlinx.coroutines

/** Stand-in for kotlinx CoroutineExceptionHandler (minified a0_2), as a service type. */
interface a0_2
