/*
 * Shows one flight's details as a single RecyclerView row built from a PlaneDetail. Binding fills
 * in departure and arrival dates, times, airports with terminals, travel time, airline name plus
 * flight number with its logo, and the meal and on-time text. It also switches the stopover and
 * real-airline sections on or off. Two setters change the real-airline display and the flight type
 * text after construction. Each stores its value and calls notifyDataSetChanged, so the row is
 * rebound with the new state.
 */
package com.elrevex.enterprisehouse100.flight.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.flight.inland.bean.PlaneDetail;
import com.elrevex.enterprisehouse100.flight.international.activity.FlightDataUtil;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.DateUtil;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class FlightNewDetailAdapter extends RecyclerView.Adapter<FlightNewDetailAdapter.DetailViewHolder> {

    public Context context;
    /**
     * Read on every bind. Replacing or changing this object shows only after a
     * notifyDataSetChanged call.
     */
    public PlaneDetail detail;

    /**
     * Shown in place of detail.flight_type only while showRealAirline is true and this value is
     * non-empty.
     */
    private String flightTypeOverride;

    /**
     * Defaults to false, so the real-airline section stays hidden until setRealAirline turns it
     * on.
     */
    private boolean showRealAirline;

    private String realAirlineName;

    public FlightNewDetailAdapter(Context context,PlaneDetail detail){
        this.context=context;
        this.detail=detail;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The adapter produces exactly one row, the flight held in detail.
        return 1;
    }

    public DetailViewHolder createHolder(ViewGroup parent, int viewType){
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flight_detail,parent,false));
    }

    public void bindHolder(DetailViewHolder holder, int position){
        // A non-empty stop city shows the stopover block, with the city name after a fixed prefix.
        // Without a stop, flyTime becomes INVISIBLE, so its space stays in the layout, while the
        // transit block is removed with GONE and its text is cleared.
        if (StringUtils.isNotEmpty(detail.stop_city_name)){
            holder.flyTime.setVisibility(View.VISIBLE);
            holder.transitLayout.setVisibility(View.VISIBLE);
            holder.transitCity.setText("经停 "+detail.stop_city_name);
        }else {
            holder.flyTime.setVisibility(View.INVISIBLE);
            holder.transitLayout.setVisibility(View.GONE);
            holder.transitCity.setText("");
        }

        // The override applies only inside this branch. With showRealAirline false, the flight
        // type comes from detail.flight_type even if an override was set.
        if (showRealAirline){
            holder.realAirlineLayout.setVisibility(View.VISIBLE);
            holder.realAirlineNameView.setVisibility(View.VISIBLE);
            holder.realAirlineNameView.setText(realAirlineName);
            if (StringUtils.isNotEmpty(flightTypeOverride)){
                holder.flightType.setText(flightTypeOverride);
            }else {
                holder.flightType.setText(detail.flight_type);
            }
        }else {
            holder.realAirlineLayout.setVisibility(View.GONE);
            holder.realAirlineNameView.setVisibility(View.GONE);
            holder.flightType.setText(detail.flight_type);
        }

        // FlightDataUtil turns the date strings into CalendarDate values. Each is shown as the
        // month, a dash, the day, then a space and the label from DateUtil.getDayLabel. Example:
        // month 5 and day 20 give "5-20 " followed by the label.
        CalendarDate start= FlightDataUtil.parseCalendarDate(detail.dept_date);
        CalendarDate end=FlightDataUtil.parseCalendarDate(detail.arrive_date);

        holder.startDate.setText(start.getMonth()+"-"+start.getDay()+" "+ DateUtil.getDayLabel(start));
        holder.endDate.setText(end.getMonth()+"-"+end.getDay()+" "+ DateUtil.getDayLabel(end));

        holder.startTime.setText(detail.start_time);
        holder.endTime.setText(detail.end_time);

        // Airport and terminal strings are joined with no separator.
        holder.startCity.setText(detail.dept_airport+detail.dept_terminal);
        holder.endCity.setText(detail.arrive_airport+detail.arrive_terminal);

        holder.flyTime.setText(detail.travel_time);

        holder.airlineName.setText(detail.airline_name+detail.flight_no);
        // The logo is chosen from the airline name through FlightDataUtil, not from the flight
        // number.
        holder.airlineLogo.setImageResource(FlightDataUtil.getAirlineLogo(detail.airline_name));

        // Both branches append detail.correct after the same on-time wording; only the meal
        // wording differs.
        if (detail.has_meal){
            holder.flightFood.setText("有餐食  准点率"+detail.correct);
        }else {
            holder.flightFood.setText("无餐食  准点率"+detail.correct);
        }
    }

    /**
     * Caches the views of item_flight_detail, found once when the row is inflated, so bindHolder
     * can write to them without further lookups.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout startLine;
        private RelativeLayout centerLine;
        private RelativeLayout endLine;
        private RelativeLayout singleLine;

        private TextView startDate;
        private TextView startTime;
        private TextView startCity;

        private TextView endDate;
        private TextView endTime;
        private TextView endCity;

        private TextView flyTime;

        private TextView airlineName;
        private ImageView airlineLogo;
        private TextView flightType;

        private RelativeLayout transitLayout;
        private TextView transitCity;
        private TextView transitFlyTime;

        private RelativeLayout realAirlineLayout;
        private TextView realAirlineNameView;

        private TextView flightFood;

        public DetailViewHolder(View view){
            super(view);


            startLine=view.findViewById(R.id.start_line);
            centerLine=view.findViewById(R.id.center_line);
            endLine=view.findViewById(R.id.end_line);
            singleLine=view.findViewById(R.id.single_line);

            startDate=view.findViewById(R.id.start_date);
            startTime=view.findViewById(R.id.start_time);
            startCity=view.findViewById(R.id.start_city);

            endDate=view.findViewById(R.id.end_date);
            endTime=view.findViewById(R.id.end_time);
            endCity=view.findViewById(R.id.end_city);

            flyTime=view.findViewById(R.id.airline_fly_time);

            airlineName=view.findViewById(R.id.airline_name);
            airlineLogo=view.findViewById(R.id.airline_logo);
            flightType=view.findViewById(R.id.flight_type);

            transitLayout=view.findViewById(R.id.transit_layout);
            transitCity=view.findViewById(R.id.transit_city);
            transitFlyTime=view.findViewById(R.id.transit_fly_time);
            realAirlineLayout=view.findViewById(R.id.real_airline_layout);
            realAirlineNameView=view.findViewById(R.id.real_airline_name);

            flightFood=view.findViewById(R.id.flight_food);
        }
    }

    /**
     * Setting the flag and the name in one call keeps them consistent before the rebind.
     */
    public void setRealAirline(boolean showRealAirline,String realAirlineName){
        this.showRealAirline=showRealAirline;
        this.realAirlineName=realAirlineName;
        notifyDataSetChanged();
    }

    /**
     * The new value takes effect only while showRealAirline is true. An empty value falls back to
     * detail.flight_type.
     */
    public void setFlightTypeOverride(String flightType){
        this.flightTypeOverride=flightType;
        notifyDataSetChanged();
    }


}
