package com.elrevex.enterprisehouse100.bus.activity

import android.content.DialogInterface


/**
 * Stateless, so one instance can dismiss any dialog it is attached to.
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}


internal class DetailDialogs {
    internal object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
