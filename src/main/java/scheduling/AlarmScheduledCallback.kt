package scheduling

typealias AlarmScheduledCallback = callbacks.ActivateAlongCallback
