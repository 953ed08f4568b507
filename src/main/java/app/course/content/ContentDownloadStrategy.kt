package app.course.content

/** When lessons are downloaded: only on request, or by themselves over any network or over Wi-Fi only. */
enum class ContentDownloadStrategy(val value: String) {
    MANUAL("manual"), AUTOMATIC_MOBILE("automatic_mobile"), AUTOMATIC_WIFI("automatic_wifi")
}
