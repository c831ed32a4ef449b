/*
 * Looks up the update screen's info text view by id once, at construction;
 * FragmentAppUpdateBindingImpl is the concrete class and adds nothing.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import base.LayoutBinding
import cloud.talrolor.sstream.R

/** Binding of fragment_app_update. */
abstract class FragmentAppUpdateBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    @JvmField
    val info: TextView = view(R.id.info)
}

class FragmentAppUpdateBindingImpl(component: DataBindingComponent?, root: View) : FragmentAppUpdateBinding(component, root)
