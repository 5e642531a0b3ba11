package com.elrevex.enterprisehouse100.flash

import android.content.DialogInterface

class FlashOrderDetailActivity {
    /**
     * Holds no state and only dismisses the dialog, so one instance serves every dialog.
     */
    internal object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    internal class DialogActions {
        internal object NestedDismissListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }
    }
}
