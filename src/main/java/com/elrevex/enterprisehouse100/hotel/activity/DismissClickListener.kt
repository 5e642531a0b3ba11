/*
 * Stateless dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.elrevex.enterprisehouse100.hotel.activity

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
