package io.vallelin.locs.work.event

enum class InitWorkEvent { INIT, SHUTDOWN }
