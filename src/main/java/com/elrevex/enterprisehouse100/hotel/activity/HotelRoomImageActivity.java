/*
 * Displays the room images passed in the "rooms" extra in a grid and opens an ImagePreviewDialog
 * at the tapped position. onCreate colors the system bars, reads the list, finds the views, then
 * attaches the adapter and the click handler. The item click also reports the dialog's show() to
 * the GrowingIO agent. The toolbar back button is wired to a listener built with this activity,
 * and onBackClicked finishes it.
 */
package com.elrevex.enterprisehouse100.hotel.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.hotel.adapter.HotelRoomGridAdapter;
import com.elrevex.enterprisehouse100.hotel.dialog.ImagePreviewDialog;
import com.elrevex.enterprisehouse100.view.MyGridView;

import java.util.ArrayList;

/**
 * 房间图片
 */

public class HotelRoomImageActivity extends BaseActivity {

    /**
     * Entries from the "rooms" extra; this is null if the caller did not supply it, and the same
     * list is given to both the grid adapter and the preview dialog.
     */
    private ArrayList<String> roomImages;

    private MyGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.button_normal_black));
            window.setNavigationBarColor(this.getResources().getColor(R.color.button_normal_black));
        }
        setContentView(R.layout.activity_hotel_room_image);

        roomImages =  getIntent().getStringArrayListExtra("rooms");
        // initViews must run before setupGrid, which uses the gridView it looks up.
        initViews();
        setupGrid();
    }

    private void setupGrid() {
        HotelRoomGridAdapter adapter = new HotelRoomGridAdapter(this, roomImages);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The tapped position is passed so the preview opens on that image.
                ImagePreviewDialog dialog = new ImagePreviewDialog(HotelRoomImageActivity.this, roomImages, position);
                dialog.show();
                // GrowingIO instrumentation of the show() call
                boolean handled = false;
                // Each check asks the agent whether the given class descriptor's show() should be
                // reported as a Dialog, Toast, TimePickerDialog or PopupMenu; the handled flag
                // lets at most one of the four reports run.
                if (VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show", "",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) dialog);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show",
                        "", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show",
                        "", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/rongyu/enterprisehouse100/hotel/util/ImagPagerUtil", "show",
                        "", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }
        });
    }


    private void initViews() {
        // toolbar back button
        ImageView backButton = (ImageView) findViewById(R.id.toolbar_iv_left);
        gridView = (MyGridView) findViewById(R.id.hotel_room_image_grid);

        // The back button's click goes to a separate listener object constructed with this
        // activity.
        backButton.setOnClickListener(new HotelRoomImageClickListener(this));
    }

    /**
     * Package-private and final, so only code in this package can call it; it ends the activity.
     */
    final void onBackClicked(View v) {
        finish();
    }

}
