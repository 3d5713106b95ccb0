package app.parking

/**
 * State of one running ticket or parking timer, kept in IntentExtras.vehicles under its ticket id.
 * [seconds] is the value the server sent; [duration], [startTime] and [endTime] are in
 * milliseconds.
 */
class Vehicle2(val seconds: Long, var duration: Long, val id: String) {
    var running = false
    var startTime: Long = duration
    var endTime: Long = System.currentTimeMillis() + duration
    var mychronometer: CountdownChronometer? = CountdownChronometer()
}
