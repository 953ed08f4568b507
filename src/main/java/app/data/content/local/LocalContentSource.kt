package app.data.content.local

/** The course content kept on this device, built into ContentRepository; nothing reads it yet. */
class LocalContentSource
