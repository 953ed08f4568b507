package app.ui.domain.download

/** What happened to a download. */
enum class DownloadEventType {
    DOWNLOAD_STARTED, DOWNLOAD_FINISHED, DOWNLOAD_ERROR, DOWNLOAD_CANCELLED
}
