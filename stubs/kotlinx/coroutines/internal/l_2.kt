package kotlinx.coroutines.internal

/** Stand-in for kotlinx MainDispatcherFactory (minified l_2), as a service type. */
interface l_2
