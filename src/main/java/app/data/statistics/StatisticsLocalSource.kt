package app.data.statistics

/** The statistics kept on this device, built into StatisticsStore; nothing reads it yet. */
class StatisticsLocalSource
