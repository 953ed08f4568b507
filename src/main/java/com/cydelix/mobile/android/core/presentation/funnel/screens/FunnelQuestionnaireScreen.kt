package com.cydelix.mobile.android.core.presentation.funnel.screens

import android.content.Intent
import app.ui.base.host.FragmentActivityHost
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.databinding.FunnelQuestionnaireBinding
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.FunnelQuestionnaireViewModelImpl
import com.cydelix.mobile.android.fr.R

/** The questionnaire of a new user's funnel; its last page, the name, leads to the first lesson. */
class FunnelQuestionnaireScreen : DataBindingBaseFragment<FunnelQuestionnaireBinding, FunnelQuestionnaireViewModelImpl>() {

    override val screenName: String
        get() = "FunnelQuestionnaire"

    override val layoutResource: Int
        get() = R.layout.funnel_questionnaire

    override fun onViewDataBindingCreated(binding: FunnelQuestionnaireBinding) {
        binding.viewModel = viewModel
        binding.host = FragmentActivityHost(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel!!.handleActivityResult(requestCode, data)
    }
}
