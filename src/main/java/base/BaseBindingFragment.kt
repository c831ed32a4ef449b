/*
 * Inflates layoutId through DataBindingUtil, keeps the result in binding, and returns its root as
 * the fragment's view.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** A fragment whose view is its layout inflated through data binding into binding. */
abstract class BaseBindingFragment<T : ViewDataBinding> : Fragment() {
    /**
     * binding is set in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // This ties the binding's LiveData observation to the view's lifecycle, so it stops when
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
