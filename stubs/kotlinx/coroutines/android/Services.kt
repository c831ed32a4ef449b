package kotlinx.coroutines.android

import kotlinx.coroutines.a0_2
import kotlinx.coroutines.internal.l_2

/** Stand-in for kotlinx AndroidDispatcherFactory (minified a_2), the Android main-dispatcher service. */
class a_2 : l_2

/** Stand-in for kotlinx AndroidExceptionPreHandler (minified b_2), the Android exception-handler service. */
class b_2 : a0_2
