/*
 * Shows a centered dialog with a grid of service types. Tapping a cell reports the position and a
 * name to the OnTypeSelectListener given to the constructor, and the close icon dismisses the
 * dialog. onCreate sets the layout, then sizes the window, then binds the views, so the view
 * lookups find inflated views. The grid is filled from ServiceItem.getServiceItem, or, when the
 * host context is the invoice home activity, from a fixed list of seven entries under a different
 * title. That same list goes to ApprovalTypeItemClickListener, which calls back into
 * handleItemClick.
 */
package com.elrevex.enterprisehouse100.approval;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.bean.ServiceOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the close icon; grid item clicks go through a separate
 * listener object.
 */
public class ApprovalTypeDialog extends Dialog implements View.OnClickListener{

    private ImageView closeView;
    private GridView gridView;
    /**
     * Used to read display metrics and resources, to choose the invoice list by class name, and to
     * build the adapter.
     */
    private Context context;
    private OnTypeSelectListener listener;

    public ApprovalTypeDialog(Context context,OnTypeSelectListener listener) {
        super(context,R.style.dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_approval_type);
        // The window is sized after the content view is set, and initViews runs last because its
        // lookups need the inflated layout.
        initWindow();
        initViews();
    }

    private void initWindow(){
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives a 972-pixel dialog; the int cast drops any
        // fraction.
        params.width = (int)(screenWidth*0.9f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initViews(){
        closeView = findViewById(R.id.approval_type_iv_close);
        gridView = findViewById(R.id.approval_type_gv_type);
        TextView titleView = findViewById(R.id.txt_title);
        closeView.setOnClickListener(this);

        // The cast needs getServiceItem to return an ArrayList at runtime, or a ClassCastException
        // is thrown here.
        ArrayList<ServiceItem> serviceItems = (ArrayList<ServiceItem>) ServiceItem.getServiceItem(context);
        // Compares the exact fully qualified class name of the context, so a subclass or any other
        // host keeps the default list.
        if(context.getClass().getName().equals("com.elrevex.enterprisehouse100.invoice.activity.InvoiceHomeActivity")){
            // Clearing and re-adding keeps the same list object, and that object is the one handed
            // to the click listener below.
            serviceItems.clear();
            serviceItems.add(new ServiceItem("用车", R.mipmap.service_icon_car,false, true));
            serviceItems.add(new ServiceItem("接送机", R.mipmap.service_icon_recption,false, true));
            serviceItems.add(new ServiceItem("火车票", R.mipmap.service_icon_train,false, true));
            serviceItems.add(new ServiceItem("汽车票", R.mipmap.service_icon_bus,false, true));
            serviceItems.add(new ServiceItem("酒店", R.mipmap.service_icon_hotel,false, true));
            serviceItems.add(new ServiceItem("国内机票", R.mipmap.service_icon_plane,false, true));
            serviceItems.add(new ServiceItem("国际机票", R.mipmap.service_icon_inter_plane,false, true));
            // The title is changed only in this branch; otherwise the layout's own title text
            // stays.
            titleView.setText("开具发票");
        }

        // The adapter shows the order items derived from serviceItems, while clicks use their
        // position to index serviceItems itself.
        List<ServiceOrderItem> orderItems  = ServiceOrderItem.getOrderList(serviceItems,false);
        ApprovalTypeAdapter adapter = new ApprovalTypeAdapter(context,orderItems);
        gridView.setAdapter(adapter);
        // A transparent selector hides the grid's default pressed highlight.
        gridView.setSelector(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        gridView.setOnItemClickListener(new ApprovalTypeItemClickListener(this, serviceItems));

    }
    /**
     * Position indexes the serviceItems list. The listener set in the constructor must not be
     * null.
     */
    final void handleItemClick(ArrayList<ServiceItem> serviceItems, AdapterView parent, View view, int position, long id) {
        // The position is reported as the type, so tapping the third cell reports 2 and the name
        // of the list entry at index 2.
        listener.onTypeSelected(position, serviceItems.get(position).name);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the VdsAgent instrumentation before the dialog reacts to it.
        VdsAgent.onClick(this, v);
        // Only the close icon is registered with this listener, so any other id falls through with
        // no effect.
        switch (v.getId()){
            case R.id.approval_type_iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Gets the clicked grid position as type, together with the name of the matching service item.
     */
    public interface OnTypeSelectListener{
        void onTypeSelected(int type, String name);
    }

    /**
     * A non-static inner class, so each adapter holds a reference to the enclosing dialog.
     */
    public class ApprovalTypeAdapter extends BaseAdapter{
        private Context context;
        private List<ServiceOrderItem> orderItems;
        private LayoutInflater inflater;

        public ApprovalTypeAdapter(Context context,List<ServiceOrderItem> orderItems){
            this.context = context;
            this.orderItems = orderItems;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return orderItems.size();
        }

        @Override
        public Object getItem(int position) {
            return orderItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so the id passed to item clicks equals the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when the grid has none to recycle; a recycled view already
            // carries the ViewHolder tag set in this branch.
            if(convertView==null){
                // Inflating with a null parent means the item layout's root layout params are not
                // resolved against the grid.
                convertView = inflater.inflate(R.layout.item_lv_approval_type,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ServiceOrderItem orderItem = orderItems.get(position);
            // Each bind sets both the icon and the name, so a recycled cell shows nothing from its
            // previous item.
            holder.iconView.setImageResource(orderItem.resouce);
            holder.nameView.setText(orderItem.name);

            return convertView;
        }

        /**
         * Caches the two child views so that recycled cells skip findViewById.
         */
        class ViewHolder{
            private ImageView iconView;
            private TextView nameView;
            public ViewHolder(View view){
                iconView = view.findViewById(R.id.order_fragment_iv_icon);
                nameView = view.findViewById(R.id.order_fragment_tv_name);
            }
        }
    }
}
