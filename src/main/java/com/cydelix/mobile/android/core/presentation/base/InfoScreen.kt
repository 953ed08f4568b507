package com.cydelix.mobile.android.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import com.cydelix.mobile.android.fr.R

/**
 * A screen that shows a title and a text. On a tab it checks the tab and shows the bottom bar,
 * otherwise it hides the bar.
 */
open class InfoScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.screen_info, container, false)
        view.findViewById<TextView>(R.id.info_title)!!.setText(requireArguments().getInt(TITLE))
        view.findViewById<TextView>(R.id.info_message)!!.setText(requireArguments().getInt(MESSAGE))
        return view
    }

    /** Adds a button with the label [label] under the text. */
    protected fun addAction(view: View, label: Int, action: () -> Unit): Button =
        Button(view.context).apply {
            setText(label)
            setOnClickListener { action() }
            view.findViewById<LinearLayout>(R.id.info_actions)!!.addView(this)
        }

    override fun onResume() {
        super.onResume()
        val tab = requireArguments().getInt(TAB)
        (activity as BaseActivity).setContentLayout(if (tab == 0) View.GONE else View.VISIBLE)
        (activity as BaseActivity).setMenuLayout(tab)
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val TAB = "tab"

        /** A screen of the tab [tab] (a menu item id; 0 for none). */
        @JvmStatic
        @JvmOverloads
        fun <S : InfoScreen> create(screen: S, title: Int, message: Int, tab: Int = 0): S = screen.apply {
            arguments = Bundle().apply {
                putInt(TITLE, title)
                putInt(MESSAGE, message)
                putInt(TAB, tab)
            }
        }
    }
}
