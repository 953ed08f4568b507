package app.domain.download

/** How far a download is: [downloaded] of [total] parts. */
data class DownloadProgress(val downloaded: Int, val total: Int)
