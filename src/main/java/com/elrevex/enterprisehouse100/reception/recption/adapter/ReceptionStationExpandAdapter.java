/*
 * Builds the outer picker list for cities (stationType 0), train stations (1) and airports (other
 * values). Positions 0 to 2 are fixed rows: located or nearby entries, history, and hot entries,
 * each drawn with a fresh inner grid or list adapter over one of this adapter's lists. Every later
 * position is an index letter from items, and its group comes from sectionLists at position minus
 * 3. Only some setters call notifyDataSetChanged, so setCityStations and setSectionLists take
 * effect on screen at the next redraw. Toggle and close listeners call back in to flip expansion
 * flags or forward history clearing to the StationSelectionListener.
 */
package com.elrevex.enterprisehouse100.reception.recption.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.adapter.MultiTypeListAdapter;
import com.elrevex.enterprisehouse100.adapter.ViewHolder;
import com.elrevex.enterprisehouse100.reception.recption.activity.StationSelectionListener;
import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase;
import com.elrevex.enterprisehouse100.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车站的外层适配器
 */

public class ReceptionStationExpandAdapter extends MultiTypeListAdapter<String> {
    /**
     * Starts as a 定位中 placeholder; the constructor writes it into slot 0 of cityStations so the
     * located row has an entry before any location arrives.
     */
    private UnifiedBase currentStation = new UnifiedBase("定位中");
    /**
     * Backs row 0 for every type. setCurrentStation writes index 0, while setCityStations replaces
     * the whole list, so the located entry stays only until the next setCityStations call.
     */
    private List<UnifiedBase> cityStations = new ArrayList<>();
    private List<UnifiedBase> hotStations = new ArrayList<>();
    private List<UnifiedBase> historyStations = new ArrayList<>();
    /**
     * The group for outer position p is element p - 3, with header items.get(p); items therefore
     * carries three leading entries for the fixed rows, and sectionLists needs at least
     * items.size() - 3 groups or binding a group row throws.
     */
    private List<List<UnifiedBase>> sectionLists = new ArrayList<>();
    private StationSelectionListener listener;
    /** The location entry now shown (a placeholder such as "定位中" until located). */
    public UnifiedBase selectedCity;

    private int stationType; // 车站搜索的类型 0：城市搜索；1：火车站搜索；2：机场搜索
    /**
     * Decides whether row 0 of the station or airport layout lists cityStations or an empty list;
     * the city grid never reads it.
     */
    private boolean nearbyExpanded = true;
    /**
     * Read by both the hot-city grid and the hot-station list, and flipped by both hot toggles;
     * starts expanded.
     */
    private boolean hotExpanded = true;

    /**
     * Calling setCurrentStation here gives cityStations its first slot and sets selectedCity
     * before the first bind.
     */
    public ReceptionStationExpandAdapter(Context mContext, int stationType, List<String> mList, StationSelectionListener listener) {
        super(mContext, mList);
        this.stationType = stationType;
        this.listener = listener;
        setCurrentStation(currentStation);
    }

    /**
     * Records the station as both current and selected and places it at index 0 of cityStations,
     * first adding a placeholder if the list is empty so set(0, …) cannot throw. Example: an empty
     * list goes from size 0 to 1, then that entry is replaced; on a list of five nearby stations
     * the first is overwritten. No redraw happens here.
     */
    public void setCurrentStation(UnifiedBase station) {
        this.currentStation = station;
        this.selectedCity = station;
        if (cityStations.size() == 0) {
            cityStations.add(new UnifiedBase());
        }
        cityStations.set(0, currentStation);
    }

    /**
     * Clears, then copies the given entries; null or empty leaves cityStations empty, so row 0
     * shows nothing until setCurrentStation refills slot 0. Does not redraw.
     */
    public void setCityStations(List<UnifiedBase> stations) {

        cityStations.clear();
        if (stations != null && stations.size() > 0) {
            this.cityStations.addAll(stations);
        }
    }



    /**
     * Copies into the adapter's own list, so the inner adapters built in bindData read this
     * instance; null or empty clears the history. Redraws.
     */
    public void setHistoryStations(List<UnifiedBase> stations) {
        historyStations.clear();
        if (stations != null && stations.size() > 0) {
            this.historyStations.addAll(stations);
        }

        notifyDataSetChanged();
    }

    /**
     * The same clear, copy and redraw for the hot row.
     */
    public void setHotStations(List<UnifiedBase> stations) {
        hotStations.clear();
        if (stations != null && stations.size() > 0) {
            this.hotStations.addAll(stations);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the groups without redrawing; the change reaches the screen at the next
     * notifyDataSetChanged, for example from setIndexLetters.
     */
    public void setSectionLists(List<List<UnifiedBase>> sectionLists) {
        this.sectionLists.clear();
        if (sectionLists != null && sectionLists.size() > 0) {
            this.sectionLists.addAll(sectionLists);
        }
    }

    /**
     * Three row types: 0 is the city grid, 1 the station or airport list, and 2 the lettered group
     * list.
     */
    @Override
    public int getTypeCount() {
        return 3;
    }

    /**
     * Example: with stationType 1, positions 0, 1 and 2 give type 1 and position 3 gives type 2;
     * with stationType 0 the first three give type 0.
     */
    @Override
    public int getItemType(int position) {
        if (stationType == 0) {
            if (position <= 2) {
                return 0; // 显示城市gridView的样式
            } else {
                return 2; // 显示城市select listView的样式
            }
        } else {
            if (position <= 2) {
                return 1; // 显示车站listView的样式
            } else {
                return 2; // 显示车站select listView的样式
            }
        }
    }

    @Override
    public int getLayoutId(int position) {
        // Type 0 maps to the station_1 grid layout, type 1 to the station_2 list layout, and
        // anything else to the station_3 group layout.
        return getItemType(position) == 0 ? R.layout.item_lv_reception_station_1 : getItemType(position) == 1 ? R.layout.item_lv_reception_station_2 : R.layout.item_lv_reception_station_3;
    }

    /**
     * Every bind builds a new inner adapter and sets it, so after each notifyDataSetChanged the
     * inner rows reflect the current lists and flags.
     */
    @Override
    public void bindData(ViewHolder holder, int position) {
        if (getItemType(position) == 0) { // 显示gridView的适配器
            StationGridAdapter adapter = null;

            if (position == 0) { // 当前定位城市
                ((TextView) holder.getView(R.id.reception_station_1_tv_type)).setText("所在城市");
                // The located-city row has no action icon. The other two rows set theirs visible
                // again, because the view may be recycled from row 0.
                holder.setVisibility(R.id.reception_station_1_iv_operate, View.GONE);
                adapter = new StationGridAdapter(mContext, listener, cityStations);
            } else { // 历史记录和热门城市
                holder.setVisibility(R.id.reception_station_1_iv_operate, View.VISIBLE);
                if (position == 1) {
                    ((TextView) holder.getView(R.id.reception_station_1_tv_type)).setText("历史记录");
                    adapter = new StationGridAdapter(mContext, listener, historyStations);
                    ((ImageView) holder.getView(R.id.reception_station_1_iv_operate)).setImageResource(R.mipmap.train_home_icon_close);
                    ((ImageView) holder.getView(R.id.reception_station_1_iv_operate)).setOnClickListener(new CityHistoryCloseListener(this));
                } else {
                    ((TextView) holder.getView(R.id.reception_station_1_tv_type)).setText("热门城市");

                    // When collapsed, the grid gets an empty list instead of being hidden, so the
                    // header and the down arrow stay on screen.
                    if (hotExpanded) {
                        adapter = new StationGridAdapter(mContext, listener, hotStations);
                        ((ImageView) holder.getView(R.id.reception_station_1_iv_operate)).setImageResource(R.mipmap.icon_arrow_up_gray);
                    } else {
                        adapter = new StationGridAdapter(mContext, listener, new ArrayList<UnifiedBase>());
                        ((ImageView) holder.getView(R.id.reception_station_1_iv_operate)).setImageResource(R.mipmap.icon_arrow_down_gray);
                    }

                    ((ImageView) holder.getView(R.id.reception_station_1_iv_operate)).setOnClickListener(new HotExpandToggleListener(this));
                }
            }

            ((GridView) holder.getView(R.id.reception_station_1_gv_station)).setAdapter(adapter);
            ((GridView) holder.getView(R.id.reception_station_1_gv_station)).setSelector(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        } else if (getItemType(position) == 1) { // 显示listView的适配器
            StationListAdapter adapter = null;

            if (position == 0) { // 所在车站的列表
                // stationType 1 labels the row as stations; any other non-zero type labels it as
                // airports.
                if (stationType == 1) {
                    ((TextView) holder.getView(R.id.reception_station_2_tv_type)).setText("所在及周边车站");
                } else {
                    ((TextView) holder.getView(R.id.reception_station_2_tv_type)).setText("所在及周边机场");
                }

                // Collapsing swaps in an empty list; the arrow points up when expanded and down
                // when collapsed.
                if (nearbyExpanded) {
                    adapter = new StationListAdapter(mContext, stationType, listener, cityStations);
                    ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setImageResource(R.mipmap.icon_arrow_up_gray);
                } else {
                    adapter = new StationListAdapter(mContext, stationType, listener, new ArrayList<UnifiedBase>());
                    ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setImageResource(R.mipmap.icon_arrow_down_gray);
                }

                ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setOnClickListener(new NearbyExpandToggleListener(this));

            } else if (position == 1) { // 历史记录的列表
                ((TextView) holder.getView(R.id.reception_station_2_tv_type)).setText("历史记录");
                // Station history closes through TrainHistoryCloseListener, which ends in the same
                // onClearHistory call as the city history row.
                adapter = new StationListAdapter(mContext, stationType, listener, historyStations);
                ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setImageResource(R.mipmap.train_home_icon_close);
                ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setOnClickListener(new TrainHistoryCloseListener(this));
            } else { // 热门车站
                if (stationType == 1) {
                    ((TextView) holder.getView(R.id.reception_station_2_tv_type)).setText("热门车站");
                } else {
                    ((TextView) holder.getView(R.id.reception_station_2_tv_type)).setText("热门机场");
                }

                // Reads the same hotExpanded flag as the city grid branch.
                if (hotExpanded) {
                    adapter = new StationListAdapter(mContext, stationType, listener, hotStations);
                    ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setImageResource(R.mipmap.icon_arrow_up_gray);
                } else {
                    adapter = new StationListAdapter(mContext, stationType, listener, new ArrayList<UnifiedBase>());
                    ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setImageResource(R.mipmap.icon_arrow_down_gray);
                }
                ((ImageView) holder.getView(R.id.reception_station_2_iv_operate)).setOnClickListener(new HotTrainsExpandToggleListener(this));
            }

            ((MyListView) holder.getView(R.id.reception_station_lv_station)).setAdapter(adapter);
        } else {
            StationSectionAdapter adapter = null;

            // Example: at position 5 the header is items.get(5) and the group is
            // sectionLists.get(2); each bind creates a new section adapter.
            adapter = new StationSectionAdapter(mContext, stationType, listener, items.get(position), sectionLists.get(position - 3));

            ((MyListView) holder.getView(R.id.reception_station_3_lv_station)).setAdapter(adapter);
        }
    }

    /**
     * Clearing is left to the listener; this adapter's history list changes only when the caller
     * later calls setHistoryStations or setHistoryList.
     */
    final void clearCityHistory(View v) {
        listener.onClearHistory();
    }

    /**
     * Flips the flag, then redraws, so bindData rebuilds the hot row with the full or the empty
     * list and the matching arrow.
     */
    final void toggleHotCitiesExpanded(View v) {
        hotExpanded = !hotExpanded;
        notifyDataSetChanged();
    }

    /**
     * The same flip-and-redraw for row 0 of the station and airport layout.
     */
    final void toggleNearbyExpanded(View v) {
        nearbyExpanded = !nearbyExpanded;
        notifyDataSetChanged();
    }

    /**
     * Station-side twin of clearCityHistory; both reach listener.onClearHistory.
     */
    final void clearTrainHistory(View v) {
        listener.onClearHistory();
    }

    /**
     * Flips the same hotExpanded flag as toggleHotCitiesExpanded.
     */
    final void toggleHotTrainsExpanded(View v) {
        hotExpanded = !hotExpanded;
        notifyDataSetChanged();
    }

    // The city picker's calls (UnifiedActivity): its index letters are this adapter's titles.

    public void setLocationCity(UnifiedBase city) {
        // Unlike setCurrentStation, this redraws right away.
        setCurrentStation(city);
        notifyDataSetChanged();
    }

    public void setCityGroups(List<List<UnifiedBase>> groups) {
        setSectionLists(groups);
    }

    /**
     * Replaces the list that outer positions and group headers index into, then redraws; entries
     * from index 3 on are the headers paired with the groups from setCityGroups.
     */
    public void setIndexLetters(List<String> letters) {
        items = letters;
        notifyDataSetChanged();
    }

    public void setHistoryList(List<UnifiedBase> list) {
        setHistoryStations(list);
    }

    public void setHotList(List<UnifiedBase> list, boolean expanded) {
        // Replaces the hot list and redraws through setHotStations.
        setHotStations(list);
    }

    /** Stations and airports show the nearest hot entries as the nearby row; a city keeps its located city. */
    public void setLocalHotList(List<UnifiedBase> list, boolean expanded) {
        // For cities the list is ignored and row 0 keeps the located city. Otherwise the nearby
        // row is replaced and redrawn. Example: with stationType 2 and five nearby airports, row 0
        // lists those five, and the current-station entry is gone until setCurrentStation runs
        // again.
        if (stationType != 0) {
            setCityStations(list);
            notifyDataSetChanged();
        }
    }

    public void setLoading(boolean loading) {
        // Only true resets row 0 to the 定位中 placeholder; false leaves whatever the location step
        // set.
        if (loading) setLocationCity(new UnifiedBase("定位中"));
    }

    public void setPermissionGranted(boolean granted) {
        // A denied permission puts a 定位失败 entry in row 0, and granted changes nothing here.
        // Because the name contains 定位, a tap on it in the city grid asks the listener to
        // relocate.
        if (!granted) setLocationCity(new UnifiedBase("定位失败"));
    }
}
