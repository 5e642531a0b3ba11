package com.elrevex.enterprisehouse100.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The next page is asked for once the list shows its last row, only while more pages exist. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySwipeRefreshLayoutTest {

    private int loads;

    private void layOut(MySwipeRefreshLayout layout, ListView list) {
        list.setAdapter(new ArrayAdapter<>(layout.getContext(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    @Test
    public void loadsMoreAtTheEndOnlyWhileMorePagesExist() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MySwipeRefreshLayout layout = new MySwipeRefreshLayout(activity);
        ListView list = new ListView(activity);
        layout.addView(list);
        layout.setup();
        layout.setOnLoadListener(() -> loads++);

        layout.setLoadState(false, false, false, true);
        layOut(layout, list);
        assertEquals(0, loads);

        layout.setLoadState(false, false, true, true);
        layOut(layout, list);
        layOut(layout, list);
        assertEquals(1, loads); // a running load is not asked for again

        layout.setLoadState(false, false, true, true);
        layOut(layout, list);
        assertEquals(2, loads);
    }
}
