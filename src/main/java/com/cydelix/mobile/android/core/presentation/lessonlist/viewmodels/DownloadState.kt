package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

/** Where the download of a lesson, or of all lessons of a course, stands on screen. */
enum class DownloadState { NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED, ERROR }
