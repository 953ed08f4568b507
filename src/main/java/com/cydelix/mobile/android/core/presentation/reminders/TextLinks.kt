/*
 * Makes one phrase of a TextView's current text clickable. bindTermsLink and bindPrivacyLink look
 * up their phrase from a string resource and hand it to bindLink, which wraps the first match in a
 * ClickableSpan that runs the given callback.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cydelix.mobile.android.fr.R

/**
 * Turns the words "terms" and "privacy" (R.string.terms_link, R.string.privacy_link) of a text
 * into links.
 */
object TextLinks {
    @JvmStatic
    fun bindTermsLink(view: TextView, onClick: () -> Unit) = bindLink(view, R.string.terms_link, onClick)

    @JvmStatic
    fun bindPrivacyLink(view: TextView, onClick: () -> Unit) = bindLink(view, R.string.privacy_link, onClick)

    /**
     * Only the first occurrence of the phrase is linked. Setting LinkMovementMethod is what lets
     * the span take taps; without it the text would not respond.
     */
    private fun bindLink(view: TextView, words: Int, onClick: () -> Unit) {
        val text = SpannableString(view.text)
        val link = view.context.getString(words)
        val start = text.indexOf(link)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
