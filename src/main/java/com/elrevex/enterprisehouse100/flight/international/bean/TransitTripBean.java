/*
 * Describes one transit stop with airport, city and country fields, a stay time and crossDays,
 * plus a public isSelect flag. equals and hashCode use every field except isSelect and allow any
 * string field to be null. As a result, a stop keeps the same identity whether or not it is
 * selected.
 */
package com.elrevex.enterprisehouse100.flight.international.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class TransitTripBean extends BaseBean {

    private String transitAirportCode;
    private String transitAirportName;
    private String transitCityName;
    private String transitCityCode;
    private String transitCountryName;
    private String stayTime;
    private int crossDays;
    /**
     * Left out of equals and hashCode, so toggling it does not change how the bean behaves as a
     * list element or a hash key.
     */
    public boolean isSelect;

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; null or a different runtime class, including a
        // subclass, is never equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransitTripBean trip = (TransitTripBean) o;

        // The int is compared first; each string then counts as equal when both are null or both
        // hold equal text.
        if (crossDays != trip.crossDays) return false;
        if (transitAirportCode != null ? !transitAirportCode.equals(trip.transitAirportCode) : trip.transitAirportCode != null)
            return false;
        if (transitAirportName != null ? !transitAirportName.equals(trip.transitAirportName) : trip.transitAirportName != null)
            return false;
        if (transitCityName != null ? !transitCityName.equals(trip.transitCityName) : trip.transitCityName != null)
            return false;
        if (transitCityCode != null ? !transitCityCode.equals(trip.transitCityCode) : trip.transitCityCode != null)
            return false;
        if (transitCountryName != null ? !transitCountryName.equals(trip.transitCountryName) : trip.transitCountryName != null)
            return false;
        return stayTime != null ? stayTime.equals(trip.stayTime) : trip.stayTime == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with a null string adding 0, so equal beans hash alike.
        // With every string null and crossDays 2, each step stays 0 until the last adds 2, giving
        // 2. Large values wrap around in int arithmetic, which is harmless for a hash.
        int result = transitAirportCode != null ? transitAirportCode.hashCode() : 0;
        result = 31 * result + (transitAirportName != null ? transitAirportName.hashCode() : 0);
        result = 31 * result + (transitCityName != null ? transitCityName.hashCode() : 0);
        result = 31 * result + (transitCityCode != null ? transitCityCode.hashCode() : 0);
        result = 31 * result + (transitCountryName != null ? transitCountryName.hashCode() : 0);
        result = 31 * result + (stayTime != null ? stayTime.hashCode() : 0);
        result = 31 * result + crossDays;
        return result;
    }

    public String getTransitAirportCode() {
        return transitAirportCode;
    }

    public void setTransitAirportCode(String transitAirportCode) {
        this.transitAirportCode = transitAirportCode;
    }

    public String getTransitAirportName() {
        return transitAirportName;
    }

    public void setTransitAirportName(String transitAirportName) {
        this.transitAirportName = transitAirportName;
    }

    public String getTransitCityName() {
        return transitCityName;
    }

    public void setTransitCityName(String transitCityName) {
        this.transitCityName = transitCityName;
    }

    public String getTransitCityCode() {
        return transitCityCode;
    }

    public void setTransitCityCode(String transitCityCode) {
        this.transitCityCode = transitCityCode;
    }

    public String getTransitCountryName() {
        return transitCountryName;
    }

    public void setTransitCountryName(String transitCountryName) {
        this.transitCountryName = transitCountryName;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    /**
     * Reads 0 when never set, which equals and hashCode treat like any other value.
     */
    public int getCrossDays() {
        return crossDays;
    }

    public void setCrossDays(int crossDays) {
        this.crossDays = crossDays;
    }
}
