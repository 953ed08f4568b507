package shared.mobile.core.lib.common.domain.download

/** Where a lesson's download stands. */
enum class LessonStatus { NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED, FAILED }
