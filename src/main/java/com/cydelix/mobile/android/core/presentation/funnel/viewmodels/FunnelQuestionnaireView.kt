/*
 * Contract between the questionnaire screen and its presenter: observable fields for loading, back
 * and next button visibility, the name and the personalized title, plus calls to show an error or
 * content, navigate, handle activity results and supply the answer click listener.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.ui.base.Presenter
import app.ui.base.host.ActivityHost
import app.ui.ids.recycler.adapter.ItemClickListener

interface FunnelQuestionnaireView : Presenter {
    fun getLoadingVisibility(): ObservableInt
    fun showError()
    fun setLoading(loading: Boolean)
    fun getBackButtonVisibility(): ObservableInt
    fun navigateTo(host: ActivityHost)
    fun handleActivityResult(requestCode: Int, data: Intent?)
    fun showContent()
    fun getName(): ObservableField<String>
    fun getPersonalizedTitle(): ObservableField<String>
    fun getNextButtonVisibility(): ObservableInt
    fun getItemClickListener(): ItemClickListener<View>
    fun hasLanguageSelected(): Boolean
}
