/*
 * Closes the dialog it is attached to when a dialog button is clicked, whatever the button.
 */
package com.elrevex.enterprisehouse100.train.activity

import android.content.DialogInterface

internal object TrainOrderDetailConfirmListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
