package app.demo.lesson

import e.b.c.g_2

internal object DemoLessonStartErrorLogger : g_2<Throwable> {
  override fun accept(t: Throwable?) {
    // Only logs the throwable, with a fixed message.
    j.a.b_2.b(t, "Failed to start demo lesson")
  }
}
