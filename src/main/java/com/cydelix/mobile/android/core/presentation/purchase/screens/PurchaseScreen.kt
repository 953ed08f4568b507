/*
 * The buy action calls PremiumUseCase.isPremium on an io thread and writes the outcome into the
 * info_message text on the main thread. A true answer shows purchase_done. A false answer or any
 * error shows purchase_not_done. Subscriptions are held in a CompositeDisposable that is cleared
 * when the view is destroyed.
 */
package com.cydelix.mobile.android.core.presentation.purchase.screens

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cydelix.mobile.android.core.presentation.base.InfoScreen
import com.cydelix.mobile.android.fr.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import platform.kit.mobile.core.app.data.usecase.PremiumUseCase

/**
 * Offers the full product. Buying asks the store to verify the learner's purchase; the text shows
 * what it answers.
 */
class PurchaseScreen : InfoScreen() {
    lateinit var premiumUseCase: PremiumUseCase
    /**
     * Each tap adds a subscription. clear, unlike dispose, leaves the container usable when the
     * view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looked up once per view; the result lambdas write to this TextView.
        val message = view.findViewById<TextView>(R.id.info_message)!!
        // Repeated taps start overlapping checks, and whichever finishes last sets the text.
        addAction(view, R.string.purchase_buy) {
            disposables.add(premiumUseCase.isPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { paid -> message.setText(if (paid) R.string.purchase_done else R.string.purchase_not_done) },
                    { message.setText(R.string.purchase_not_done) }
                ))
        }
    }

    override fun onDestroyView() {
        // Disposes pending checks so no result reaches the TextView of a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun create() = create(PurchaseScreen(), R.string.purchase_title, R.string.purchase_message)
    }
}
