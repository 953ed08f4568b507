/*
 * Courses tab screen: binds its view model into the layout and, on each resume, shows the bottom
 * bar with the courses item checked.
 */
package com.cydelix.mobile.android.core.presentation.course.screens

import android.view.View
import app.ui.base.BaseActivity
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.course.viewmodels.CourseListViewModel
import com.cydelix.mobile.android.core.presentation.databinding.CourseListBinding
import com.cydelix.mobile.android.fr.R

/** The courses tab: the units of the learner's course with their lessons. */
class CourseListScreen : DataBindingBaseFragment<CourseListBinding, CourseListViewModel>() {

    override val screenName: String = "CourseList"

    override val layoutResource: Int = R.layout.course_list

    override fun onViewDataBindingCreated(binding: CourseListBinding) {
        binding.viewModel = viewModel
    }

    /**
     * Repeated on every resume, because a screen shown before this one may have hidden the bar or
     * checked another tab.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).setContentLayout(View.VISIBLE)
        (activity as BaseActivity).setMenuLayout(R.id.action_courses)
    }

    companion object {
        fun create() = CourseListScreen()
    }
}
