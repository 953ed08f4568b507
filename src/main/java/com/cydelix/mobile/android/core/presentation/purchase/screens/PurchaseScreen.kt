package com.cydelix.mobile.android.core.presentation.purchase.screens

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.core.repository.GooglePlayVerifier
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerification
import com.cydelix.mobile.android.core.presentation.base.InfoScreen
import com.cydelix.mobile.android.fr.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Offers the full product. Buying asks the store to verify the purchase; the text shows what it
 * answers.
 */
class PurchaseScreen : InfoScreen() {
    lateinit var googlePlayVerifier: GooglePlayVerifier
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addAction(view, R.string.purchase_buy) {
            disposables.add(googlePlayVerifier.verifyPurchase(PATH, "", ApiGooglePlayVerification(PRODUCT_ID, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> view.findViewById<TextView>(R.id.info_message)!!.setText(if (result.isPaid) R.string.purchase_done else R.string.purchase_not_done) },
                    { view.findViewById<TextView>(R.id.info_message)!!.setText(R.string.purchase_not_done) }
                ))
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val PATH = "purchases/verify"
        private const val PRODUCT_ID = "full_access"

        @JvmStatic
        fun create() = create(PurchaseScreen(), R.string.purchase_title, R.string.purchase_message)
    }
}
