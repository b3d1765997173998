package app.http

/**
 * Marks a value that holds an endpoint's settings (PresetRequest).
 */
interface ConfigBase
