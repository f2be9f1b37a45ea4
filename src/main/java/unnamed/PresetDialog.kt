/*
 * Builds a name dialog whose subclasses add the title and buttons and map a press to save, rename
 * or delete on the Listener. showDialog replaces the button handlers after show, so a press does
 * not close the dialog; the shared result callback closes it on success or shows a toast with the
 * failure text. setListener must be called before any press, since a press with no listener does
 * nothing.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import equalizer.bassboost.volume.booster.R

/** The answer of a preset save, rename or delete: true when it was done. */
interface PresetResultCallback {
    fun onResult(success: Boolean)
}

/**
 * A preset name dialog. Its buttons hand the name to the listener and stay open until the result
 * comes back: true closes the dialog, false shows R.string.fail.
 */
abstract class PresetDialog(protected val context: Context, private val name: String?) {
    interface Listener {
        /**
         * Each operation does nothing by default, so a listener overrides only the ones its
         * buttons reach; a listener that never calls back leaves the dialog open.
         */
        fun onSave(newName: String, callBack: PresetResultCallback) {}
        fun onRename(newName: String, callBack: PresetResultCallback) {}
        fun onDelete(callBack: PresetResultCallback) {}
    }

    private var listener: Listener? = null
    private var dialog: AlertDialog? = null
    private val result = object : PresetResultCallback {
        override fun onResult(success: Boolean) {
            if (success) dismiss() else Toast.makeText(context, R.string.fail, Toast.LENGTH_SHORT).show()
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    protected abstract fun addButtons(builder: AlertDialog.Builder)

    protected abstract fun onButton(which: Int, listener: Listener, name: String, result: PresetResultCallback)

    fun showDialog() {
        // The preset_dialog layout's root must be an EditText, or this cast throws.
        val edit = LayoutInflater.from(context).inflate(R.layout.preset_dialog, null) as EditText
        edit.setText(name)
        val builder = AlertDialog.Builder(context).setView(edit).setNegativeButton(android.R.string.cancel, null)
        addButtons(builder)
        val shown = builder.show()
        dialog = shown
        // A button that the subclass did not add comes back null and is skipped. The cancel button
        // keeps its default closing handler.
        for (which in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL)) {
            shown.getButton(which)?.setOnClickListener {
                // The name is trimmed, so a blank entry arrives as an empty string.
                listener?.let { onButton(which, it, edit.text.toString().trim(), result) }
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}

/** Names the custom curve as a new preset. */
class NewPresetDialog(context: Context) : PresetDialog(context, null) {
    override fun addButtons(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.preset_new).setPositiveButton(R.string.preset_save, null)
    }

    override fun onButton(which: Int, listener: Listener, name: String, result: PresetResultCallback) {
        listener.onSave(name, result)
    }
}

/** Renames or deletes a user preset. */
class EditPresetDialog(context: Context, name: String?) : PresetDialog(context, name) {
    override fun addButtons(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.preset_edit).setPositiveButton(R.string.preset_rename, null)
            .setNeutralButton(R.string.preset_delete, null)
    }

    override fun onButton(which: Int, listener: Listener, name: String, result: PresetResultCallback) {
        if (which == DialogInterface.BUTTON_NEUTRAL) listener.onDelete(result) else listener.onRename(name, result)
    }
}
