/*
 * Callback through which both flash dialogs return the user's choice.
 */
package com.elrevex.enterprisehouse100.flash;

import android.app.Dialog;

public interface FlashSelectListener {
    void onSelected(Dialog dialog, String goods, String weight);
}
