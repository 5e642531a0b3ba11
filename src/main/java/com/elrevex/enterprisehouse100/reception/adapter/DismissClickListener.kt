/*
 * Shared, stateless dialog button handler that dismisses its dialog whichever button was pressed.
 */
package com.elrevex.enterprisehouse100.reception.adapter

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
