/*
 * Groups a train's seat classes with one Seat field per seat or berth kind, from hardseat through
 * the sleeper berths to noseat.
 */
package com.elrevex.enterprisehouse100.train.bean.trainlist;

import com.elrevex.enterprisehouse100.http.BaseBean;

/** The seat classes of a train, by API seat code. */
public class TicketType extends BaseBean {
    public Seat hardseat, softseat, firstseat, secondseat, hardsleeperup, hardsleepermid, hardsleeperdown,
            softsleeperup, softsleeperdown, businessseat, specialseat, advancedsoftsleeper, otherseat, dsleeperup,
            dsleeperdown, adsleeperup, adsleeperdown, advancedsoftsleeperup, advancedsoftsleeperdown, noseat;
}
