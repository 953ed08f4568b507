/*
 * Draws one questionnaire page and redraws it when the page, the personalized title, or the
 * loading, back or next visibility changes. Without a personalized title, the page index picks the
 * question text and its answer buttons. Once a title exists, it replaces the question, the answers
 * go away, the name field and next are hidden, and back turns invisible. Back, next, answer taps
 * and typing in the name field go to the view model, and host must be set before next is tapped.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.Observable
import app.ui.base.host.ActivityHost
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.FunnelQuestionnaireViewModelImpl
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.UpdateNameAction
import com.cydelix.mobile.android.fr.R

/**
 * The binding of the questionnaire's page: its question and answers, or the name field, and the
 * personalized header once the name is saved. Shown again whenever a value of the view model
 * changes; taps and typing go to the view model.
 */
class FunnelQuestionnaireBinding(root: View) : LayoutBinding(root) {
    private val back = root.findViewById<Button>(R.id.funnel_questionnaire_back)!!
    private val title = root.findViewById<TextView>(R.id.funnel_questionnaire_title)!!
    private val answers = root.findViewById<LinearLayout>(R.id.funnel_questionnaire_answers)!!
    private val name = root.findViewById<EditText>(R.id.funnel_questionnaire_name)!!
    private val next = root.findViewById<Button>(R.id.funnel_questionnaire_next)!!
    private val loading = root.findViewById<View>(R.id.funnel_questionnaire_loading)!!
    /**
     * The page index picks the answer array: page 0 gets the goal answers, page 4 the family and
     * travel ones, and page 5 or above gets no buttons.
     */
    private val answerArrays = intArrayOf(R.array.funnel_questionnaire_goal, R.array.funnel_questionnaire_promotion,
        R.array.funnel_questionnaire_fun, R.array.funnel_questionnaire_entertainment, R.array.funnel_questionnaire_family_travel)

    /** The host the first lesson is started from. */
    lateinit var host: ActivityHost

    var viewModel: FunnelQuestionnaireViewModelImpl? = null
        set(value) {
            field = value ?: return
            val rebinding = PropertyRebinding()
            listOf<Observable>(value.page, value.getPersonalizedTitle(), value.getLoadingVisibility(),
                value.getBackButtonVisibility(), value.getNextButtonVisibility())
                .forEach { it.addOnPropertyChangedCallback(rebinding) }
            back.setOnClickListener { value.previousPageIndexTask.execute() }
            // host is lateinit, so a tap before it is set throws.
            next.setOnClickListener { value.navigateTo(host) }
            name.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Called after every edit with the whole text; a null Editable passes null.
                override fun afterTextChanged(s: Editable?) = UpdateNameAction(value).updateName(s?.toString())
            })
            executeBindings()
        }

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        val page = viewModel.page.get()
        val header = viewModel.getPersonalizedTitle().get().orEmpty()
        // A null title counts as empty, so the page's question shows; the questions array needs an
        // entry at that index.
        title.text = header.ifEmpty { root.resources.getStringArray(R.array.funnel_questionnaire_questions)[page] }
        answers.removeAllViews()
        if (header.isEmpty() && page < answerArrays.size) {
            root.resources.getStringArray(answerArrays[page]).forEachIndexed { index, answer ->
                answers.addView(Button(root.context).apply {
                    text = answer
                    // The index passed is the answer's position in its array.
                    setOnClickListener { viewModel.getItemClickListener().onItemClick(it, index) }
                })
            }
        }
        // The name field and next button share one visibility, taken from the next-button flag
        // while no title exists.
        name.visibility = if (header.isEmpty()) viewModel.getNextButtonVisibility().get() else View.GONE
        next.visibility = name.visibility
        // INVISIBLE keeps back's space in the layout, unlike GONE.
        back.visibility = if (header.isEmpty()) viewModel.getBackButtonVisibility().get() else View.INVISIBLE
        loading.visibility = viewModel.getLoadingVisibility().get()
    }

    override fun invalidateAll() = executeBindings()

    private inner class PropertyRebinding : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = executeBindings()
    }
}
