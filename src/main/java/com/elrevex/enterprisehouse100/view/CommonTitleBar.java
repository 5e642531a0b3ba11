/*
 * Finds the shared title-bar views of an activity and wires up its title, back and right buttons.
 * The constructor looks each view up once. Any of them may be null in a given layout, so every use
 * checks for null. All setters go through setTitle, and the ones with a right button also call
 * setListener with RIGHT_IDS.
 */
package com.elrevex.enterprisehouse100.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

/**
 * The title bar of a screen (layout_title_bar.xml included in its layout). The screens tell the
 * back button apart by different ids, so the back listener goes to every view holding one of them,
 * and the right listener to every right view.
 */
public class CommonTitleBar {

    /**
     * Every id a screen may use for its back control. setListener finds the container id by
     * comparing the array by reference, so callers must pass this array itself.
     */
    private static final int[] BACK_IDS = {R.id.toolbar_back_layout, R.id.toolbar_iv_left,
            R.id.toolbar_tv_back_txt, R.id.toolbar_tv_left, R.id.titlebar_left, R.id.titlebar_ref_back,
            R.id.titlebar_btn_left, R.id.titlebar_iv_right, R.id.title_bar_iv_left,
            R.id.head_back_img_btn, R.id.btn_menu_back, R.id.tb_left_click};
    /**
     * The ids a right button may use; any array other than BACK_IDS counts as the right group.
     */
    private static final int[] RIGHT_IDS = {R.id.toolbar_tv_right, R.id.titlebar_tv_regist_right_HY,
            R.id.title_bar_iv_right};

    private final Activity activity;
    public TextView titleText;
    public ImageView leftIcon;
    public View rightView;
    public TextView right_text;
    public ImageView rightIcon;
    public View line;

    public CommonTitleBar(Activity activity) {
        this(activity, true);
    }

    public CommonTitleBar(Activity activity, boolean showLine) {
        this.activity = activity;
        titleText = activity.findViewById(R.id.toolbar_tv_title);
        leftIcon = activity.findViewById(R.id.toolbar_iv_left);
        rightView = activity.findViewById(R.id.toolbar_right_layout);
        right_text = activity.findViewById(R.id.toolbar_tv_right);
        rightIcon = activity.findViewById(R.id.title_bar_iv_right);
        line = activity.findViewById(R.id.toolbar_line);
        // The divider shows by default; with showLine false it is set to GONE and takes no space.
        if (line != null) line.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    /** Title and back button. */
    public void setTitle(String title, View.OnClickListener backListener) {
        if (titleText != null) titleText.setText(title);
        setListener(BACK_IDS, backListener);
    }

    /**
     * init, initTitle and setTitleWithBack do exactly what setTitle does.
     */
    public void init(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void initTitle(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    public void setTitleWithBack(String title, View.OnClickListener backListener) {
        setTitle(title, backListener);
    }

    /** Title, back button with the given icon, and a right text button. */
    public void setup(String title, int leftIconRes, View.OnClickListener backListener, String rightText,
                      View.OnClickListener rightListener) {
        setTitle(title, backListener);
        if (leftIcon != null) leftIcon.setImageResource(leftIconRes);
        if (right_text != null) right_text.setText(rightText);
        // The right layout is made visible whenever a right button is set up.
        if (rightView != null) rightView.setVisibility(View.VISIBLE);
        setListener(RIGHT_IDS, rightListener);
    }

    public void init(String title, int leftIconRes, View.OnClickListener backListener, String rightText,
                     View.OnClickListener rightListener) {
        setup(title, leftIconRes, backListener, rightText, rightListener);
    }

    /** Title, back button with the given icon, and a right icon button. */
    public void setTitleWithIcons(String title, int leftIconRes, View.OnClickListener backListener,
                                  int rightIconRes, View.OnClickListener rightListener) {
        setTitle(title, backListener);
        if (leftIcon != null) leftIcon.setImageResource(leftIconRes);
        if (rightIcon != null) {
            rightIcon.setImageResource(rightIconRes);
            rightIcon.setVisibility(View.VISIBLE);
        }
        if (rightView != null) rightView.setVisibility(View.VISIBLE);
        setListener(RIGHT_IDS, rightListener);
    }

    /**
     * A hidden alias gets the listener itself; a view the user can tap (and the group's container)
     * hands the tap on once for every view of the group, so each screen gets the id it switches on.
     */
    private void setListener(final int[] ids, final View.OnClickListener listener) {
        // For example, when toolbar_back_layout and toolbar_iv_left are both present, one tap
        // calls the listener twice, once with each view. A screen that switches on the id then
        // acts only on its own.
        View.OnClickListener fanOut = v -> {
            for (int id : ids) {
                View view = activity.findViewById(id);
                if (view != null) listener.onClick(view);
            }
        };
        for (int id : ids) {
            View view = activity.findViewById(id);
            // Visibility is read once, at setup. A view shown later keeps the plain listener, and
            // a hidden one only reacts to programmatic clicks.
            if (view != null) view.setOnClickListener(view.getVisibility() == View.VISIBLE ? fanOut : listener);
        }
        // Set after the loop so the container always ends up with the fan-out, even when its id is
        // also in the list.
        View container = activity.findViewById(ids == BACK_IDS ? R.id.toolbar_back_layout : R.id.toolbar_right_layout);
        if (container != null) container.setOnClickListener(fanOut);
    }
}
