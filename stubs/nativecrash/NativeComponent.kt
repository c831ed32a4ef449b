package nativecrash

import java.util.concurrent.atomic.AtomicReference

/** Stand-in for Crashlytics' native component. */
interface NativeComponent

/** Stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy: the component once it is ready. */
class NativeComponentProxy {
    val component = AtomicReference<NativeComponent>()
}
