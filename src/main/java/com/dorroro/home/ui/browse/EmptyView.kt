package com.dorroro.home.ui.browse

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The text a list shows when it has nothing to show. */
class EmptyView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setContentText(text: String) {
        setText(text)
    }
}
