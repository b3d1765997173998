package app.player

/**
 * Common base of the request value classes (PresetRequest, app.keyvalue.ThiefDetectionRequest).
 */
abstract class SyncRequest
