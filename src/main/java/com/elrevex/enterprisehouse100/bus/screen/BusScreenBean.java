/*
 * Holds the chosen filters for bus services: departure stations, arrival stations and
 * departure-time range labels. filterServices passes the input through the departure, arrival and
 * time filters in turn, each building a new list in input order. It then returns a copy sorted by
 * departure time. An empty or null criteria list lets every service through that step. The
 * caller's list is never modified.
 */
package com.elrevex.enterprisehouse100.bus.screen;

import android.util.Log;

import com.elrevex.enterprisehouse100.bus.bean.BusService;
import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BusScreenBean extends BaseBean{
    public List<String> departure;
    public List<String> arrival;
    public List<String> start;

    public BusScreenBean(List<String> departure, List<String> arrival, List<String> start) {
        this.departure = departure;
        this.arrival = arrival;
        this.start = start;
    }

    /**
     * Each criteria list is cleared and refilled in place with the map's values, in the map's key
     * iteration order, so the lists given to the constructor must be mutable. A value equal to no
     * station name and no time label simply matches nothing.
     */
    public void setNowSelect(Map<Integer,String> departure,Map<Integer,String> arrival,Map<Integer,String> start){
        this.departure.clear();
        for (Integer i:departure.keySet()){
            this.departure.add(departure.get(i));
        }

        this.arrival.clear();
        for (Integer i: arrival.keySet()){
            this.arrival.add(arrival.get(i));
        }

        this.start.clear();
        for (Integer i:start.keySet()){
            this.start.add(start.get(i));
        }
    }

    public List<BusService> filterServices(List<BusService> busServiceList){
        // The "111" tag logs the criteria and each stage's size, which shows where services get
        // dropped.
        Log.i("111",this.toString());
        Log.i("111","filterServices() --- ");
        List<BusService> from = filterByDeparture(busServiceList);
        Log.i("111","from.size() = "+from.size());
        List<BusService> togo = filterByArrival(from);
        Log.i("111","togo.size() = "+togo.size());
        List<BusService> time = filterByDepartureTime(togo);
        Log.i("111","time.size() = "+time.size());
        return sortByDepartureTime(time);
    }

    /**
     * A service is kept when its DptStation equals any entry. The break stops the same service
     * being added twice. For example, with departure ["East","West"] and services at East, North,
     * West, the result is East, West. A null DptStation never matches, but a null entry in
     * departure would throw.
     */
    public List<BusService> filterByDeparture(List<BusService> busServiceList){
        List<BusService> busServices = new ArrayList<>();
        if (departure==null || departure.size()<=0){
            busServices.addAll(busServiceList);
        }else {
            for (int i=0; i<busServiceList.size(); i++){
                for (int j=0; j<departure.size(); j++){
                    if (departure.get(j).equals(busServiceList.get(i).DptStation)){
                        busServices.add(busServiceList.get(i));
                        break;
                    }
                }
            }
        }
        return busServices;
    }

    public List<BusService> filterByArrival(List<BusService> busServiceList){
        List<BusService> busServices = new ArrayList<>();
        if (arrival==null || arrival.size()<=0){
            busServices.addAll(busServiceList);
        }else {
            // Same rule as filterByDeparture, applied to ArrStation.
            for (int i=0; i<busServiceList.size(); i++){
                for (int j=0; j<arrival.size(); j++){
                    if (arrival.get(j).equals(busServiceList.get(i).ArrStation)){
                        busServices.add(busServiceList.get(i));
                        break;
                    }
                }
            }
        }
        return busServices;
    }

    /**
     * Labels become minute ranges since midnight, for example "12:00-18:00" becomes 720..1080. A
     * departure at 12:30 gives 750 and falls inside that range.
     */
    public List<BusService> filterByDepartureTime(List<BusService> busServiceList){
        List<BusService> busServices = new ArrayList<>();
        if (start==null || start.size()<=0){
            busServices.addAll(busServiceList);
        }else {
            List<Integer[]> times = new ArrayList<>();
            // Labels other than the four listed add no range. If start holds only such labels,
            // times stays empty and no service passes.
            for (int i=0; i<start.size(); i++){
                Integer[] time = new Integer[2];
                if ("00:00-06:00".equals(start.get(i))){
                    time[0] = 0;
                    time[1] = 6*60;
                    times.add(time);
                }else if ("06:00-12:00".equals(start.get(i))){
                    time[0] = 6*60;
                    time[1] = 12*60;
                    times.add(time);
                }else if ("12:00-18:00".equals(start.get(i))){
                    time[0] = 12*60;
                    time[1] = 18*60;
                    times.add(time);
                }else if ("18:00-24:00".equals(start.get(i))){
                    time[0] = 18*60;
                    time[1] = 24*60;
                    times.add(time);
                }
            }
            for (int i=0; i<busServiceList.size(); i++){
                int minutes = DateUtil.getMinutesOfDay(busServiceList.get(i).DepartureTime);
                for (int k = 0; k < times.size(); k++) {
                    Integer[] time = times.get(k);
                    // A service whose time gives -1 matches no range and is dropped.
                    if (minutes != -1) {
                        // Both ends are inclusive, so 06:00 (360) fits two ranges. The break keeps
                        // it once.
                        if (minutes >= time[0] && minutes <= time[1]) {
                            busServices.add(busServiceList.get(i));
                            break;
                        }
                    }
                }
            }
        }
        return busServices;
    }

    /**
     * Sorts a copy, so the argument's order is untouched.
     */
    public static List<BusService> sortByDepartureTime(List<BusService> busServiceList){
        List<BusService> busServices = new ArrayList<>();
        busServices.addAll(busServiceList);
        Collections.sort(busServices, new Comparator<BusService>() {
            public int compare(BusService obj1, BusService obj2) {
                return compareDepartureTime(obj1,obj2);
            }

            public int compareDepartureTime(BusService obj1,BusService obj2) {
                // Minutes are compared ascending. Collections.sort is stable, so services with
                // equal minutes keep their input order, and a time giving -1 sorts first.
                long minutes1 = DateUtil.getMinutesOfDay(obj1.DepartureTime);
                long minutes2 = DateUtil.getMinutesOfDay(obj2.DepartureTime);
                // 按发车时间升序
                if (minutes1 > minutes2) {
                    return 1;
                } else if (minutes1 == minutes2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return busServices;
    }

    /**
     * All three lists become empty, which makes filterServices only sort.
     */
    public void reset(){
        departure.clear();
        arrival.clear();
        start.clear();
    }

    @Override
    public String toString() {
        return "BusScreenBean{" +
                "departure=" + departure +
                ", arrival=" + arrival +
                ", start=" + start +
                '}';
    }
}
