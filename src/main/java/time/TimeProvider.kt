package time

/** The clock handed to the use cases (the code only passes it on). */
class TimeProvider
