package app.demo.lesson

import app.common.command.Command

/**
 * A command started with the calling host and the chosen proficiency.
 */
internal interface StartDemoLessonCommand : Command<StartDemoLessonPlayerCommandArgs>
