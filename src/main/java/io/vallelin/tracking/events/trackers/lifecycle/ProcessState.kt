package io.vallelin.tracking.events.trackers.lifecycle

/** The app process's importance as the app state tracker records it. */
enum class ProcessState {
    FOREGROUND,
    FOREGROUND_SERVICE,
    BACKGROUND
}
