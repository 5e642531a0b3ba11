// Stand-in for the GrowingIO analytics agent, written for this project. It tracks nothing.
// Every caller makes the real call itself (show(), showAtLocation(...), showAsDropDown(...))
// before reporting it here, and the Dialog subclasses report from inside their own show(), so the
// show* hooks only report and must not show again.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

public final class VdsAgent {

    private VdsAgent() {
    }

    /**
     * Tells whether the instrumented call's receiver is of the hooked class. Nothing is hooked
     * here, so the callers stay on their plain path and never reach their casts.
     */
    public static boolean isRightClass(String className, String methodName, String desc, String hookClass) {
        return false;
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showPopupMenu(PopupMenu menu) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }
}
