package hik.pm.business.sinstaller.ui.project.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * A radio button that a second tap clears again, so each device of the deliver list can be
 * picked and dropped on its own.
 */
class ToggleRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRadioButton(context, attrs) {

    override fun toggle() {
        isChecked = !isChecked
    }
}
