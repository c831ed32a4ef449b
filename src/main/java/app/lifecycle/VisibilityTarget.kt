package app.lifecycle

/** Something that is shown while its lifecycle is started. */
interface VisibilityTarget {
    var visible: Boolean
}
