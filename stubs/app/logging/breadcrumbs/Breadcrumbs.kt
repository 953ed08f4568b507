// Stand-in for the breadcrumbs of the crash reporting library (a service that can't be had here): a breadcrumb
// left goes to the log.
package app.logging.breadcrumbs

import timber.log.Timber

enum class BreadcrumbType { USER_EVENT }

class Breadcrumb(val type: BreadcrumbType, val message: String)

object Breadcrumbs {
    @JvmStatic
    fun leave(breadcrumb: Breadcrumb) = Timber.i("%s: %s", breadcrumb.type, breadcrumb.message)
}
