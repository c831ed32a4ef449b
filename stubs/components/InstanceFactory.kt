package components

/** Stand-in for Firebase's ComponentFactory. */
interface InstanceFactory {
    fun create(container: DependencyContainer): Any?
}

/** Stand-in for Firebase's ComponentContainer. */
interface DependencyContainer
