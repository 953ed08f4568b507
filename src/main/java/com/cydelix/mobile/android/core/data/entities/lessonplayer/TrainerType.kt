package com.cydelix.mobile.android.core.data.entities.lessonplayer

/** Kinds of trainer page: TABLE presents items as cards, CUBE asks for them, WRITINGEXERCISE is a free writing task. */
enum class TrainerType { CUBE, TABLE, WRITINGEXERCISE }
