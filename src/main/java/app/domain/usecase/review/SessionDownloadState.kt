package app.domain.usecase.review

/** Where the download of the review sessions stands. */
enum class SessionDownloadState { PENDING, DOWNLOADING, DOWNLOADED }
