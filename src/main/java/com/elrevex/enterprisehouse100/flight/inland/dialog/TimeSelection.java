/*
 * Mutable holder for a single chosen index; it starts at -1 until a choice is made.
 */
package com.elrevex.enterprisehouse100.flight.inland.dialog;

/** 起飞时间段的单选结果：-1 表示不限 */
public class TimeSelection {
    public int selectedIndex = -1;
}
