package app.data.content.remote

/** The course content of the backend, built into ContentRepository; nothing reads it yet. */
class RemoteContentSource
