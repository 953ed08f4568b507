/*
 * Base screen that creates its view model and its binding by reflection on the subclass's type
 * arguments. onAttach injects the fields, then asks the factory for the class VM once per fragment
 * instance and registers it as a lifecycle observer when it is one. onCreateView inflates the
 * layout, builds B through its View constructor, hands it to the subclass and, when a toolbar id
 * is set, installs that toolbar as the activity's action bar.
 */
package com.cydelix.mobile.android.core.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import app.ui.base.viewmodel.ViewModelFactory
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import java.lang.reflect.ParameterizedType

/**
 * A screen whose layout is bound by a binding of type B and driven by a view model of type VM. The
 * view model comes from the injected factory and observes the screen's lifecycle.
 */
abstract class DataBindingBaseFragment<B : ViewDataBinding, VM : Any> : Fragment() {

    lateinit var viewModelFactory: ViewModelFactory<Any>

    protected var viewModel: VM? = null

    abstract val screenName: String

    abstract val layoutResource: Int

    /** The id of the screen's toolbar in its layout, 0 for none. */
    open val toolbarId: Int = 0

    open val toolbarTitle: String = ""

    open val isUpButtonSupported: Boolean = false

    abstract fun onViewDataBindingCreated(binding: B)

    override fun onAttach(context: Context) {
        // Must run first: viewModelFactory is lateinit and throws if read before injection sets
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // A re-attach of the same instance keeps its view model and does not register the observer
        // a second time.
        if (viewModel == null) {
            @Suppress("UNCHECKED_CAST")
            viewModel = viewModelFactory.create(typeArgument(1) as Class<VM>)
            (viewModel as? LifecycleObserver)?.let { lifecycle.addObserver(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResource, container, false)
        // typeArgument(0) is B, which must have a public constructor taking one View.
        @Suppress("UNCHECKED_CAST")
        val binding = typeArgument(0).getConstructor(View::class.java).newInstance(view) as B
        onViewDataBindingCreated(binding)
        if (toolbarId != 0) {
            // The !! throws at once when the layout has no view with toolbarId.
            val toolbar = view.findViewById<Toolbar>(toolbarId)!!
            toolbar.title = toolbarTitle
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(isUpButtonSupported)
            // Lets the fragment take part in menu callbacks, such as the up button's tap.
            setHasOptionsMenu(true)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        Timber.i("Screen shown: %s", screenName)
    }

    /**
     * Walks up the superclass chain to where DataBindingBaseFragment gets its type arguments and
     * returns one: 0 is B, 1 is VM. Those arguments must be concrete classes, since each is cast
     * to Class.
     */
    private fun typeArgument(index: Int): Class<*> {
        var type = javaClass.genericSuperclass
        while (!(type is ParameterizedType && type.rawType == DataBindingBaseFragment::class.java)) {
            // A parameterized superclass of another class is followed through its raw class.
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        return type.actualTypeArguments[index] as Class<*>
    }
}
