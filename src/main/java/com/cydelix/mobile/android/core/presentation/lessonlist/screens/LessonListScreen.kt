package com.cydelix.mobile.android.core.presentation.lessonlist.screens

import android.os.Bundle
import app.imageloader.ImageLoaderFactory
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.LessonListBinding
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.LessonListViewModel
import com.cydelix.mobile.android.fr.R

/** The lessons of a course (unit); without a course id, of the active course. */
class LessonListScreen : DataBindingBaseFragment<LessonListBinding, LessonListViewModel>() {

    lateinit var imageLoaderFactory: ImageLoaderFactory

    override val screenName: String = "LessonList"

    override val layoutResource: Int = R.layout.lesson_list

    /** Loads the course each time the screen shows, so a lesson finished in the player counts on the way back. */
    override fun onStart() {
        super.onStart()
        viewModel?.onCourseChanged(requireArguments().getString(COURSE_ID).orEmpty())
    }

    override fun onViewDataBindingCreated(binding: LessonListBinding) {
        binding.imageLoaderFactory = imageLoaderFactory
        binding.viewModel = viewModel
    }

    companion object {
        private const val COURSE_ID = "courseId"

        fun create(courseId: String?) = LessonListScreen().apply { arguments = Bundle().apply { putString(COURSE_ID, courseId) } }
    }
}
