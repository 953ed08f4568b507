/*
 * RxJava mapper that turns a user into the personalized learning header string, formatting the
 * user's name into the string resource through the view model's context.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.fr.R
import io.reactivex.functions.Function

internal class PersonalizedHeaderMapper(private val viewModel: FunnelQuestionnaireViewModelImpl) :
    Function<ApiUser, String> {

    override fun apply(it: ApiUser): String = viewModel.context.getString(
        R.string.funnel_questionnaire_personalize_learning_header,
        it.name
    )
}
