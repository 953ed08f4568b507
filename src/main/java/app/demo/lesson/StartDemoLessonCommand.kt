/*
 * Declares the demo lesson start command over StartDemoLessonPlayerCommandArgs.
 */
package app.demo.lesson

import com.cydelix.mobile.android.core.common.command.NoReturnCommand

internal interface StartDemoLessonCommand : NoReturnCommand<StartDemoLessonPlayerCommandArgs>
