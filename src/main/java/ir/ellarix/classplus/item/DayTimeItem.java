/*
 * Pairs a weekday with a list of TimeItem slots. Times are minutes since midnight, from 0 to 1440,
 * converted to and from "HH:MM" text. The setters keep each bound in range and try to keep start
 * before end by moving the other bound by 60 minutes.
 */
package ir.ellarix.classplus.item;

import ir.ellarix.classplus.enumeration.enum_weekdays;

import java.util.ArrayList;

public class DayTimeItem {
	public enum_weekdays day;

	public ArrayList<TimeItem> times;

	public DayTimeItem(enum_weekdays day) {
		this.day = day;
		this.times = new ArrayList<>();

	}

	public DayTimeItem(enum_weekdays day, ArrayList<TimeItem> times) {
		this.day = day;
		// Stores the caller's list itself, so later changes by either side are shared.
		this.times = times;
	}

	public static class TimeItem {
		int startTime;
		
		int endTime;
		final int MIN_TIME_VALUE = 0;
		final int MAX_TIME_VALUE = 1440;

		/**
		 * Example: 615 gives 10 and 15, so "10:15"; 1440 gives hour 24, printed as "00:00". Values
		 * are not clamped.
		 */
		public static String ConvertTimeToString(int Time) {
			int H = Time / 60;
			if (H == 24)
				H = 0;
			int M = Time % 60;
			return String.format("%02d:%02d", H, M);
		}

		/**
		 * Example: "10:15" gives 600 + 15 = 615. Text without a colon or with non-numeric parts
		 * throws.
		 */
		public static int ConvertStringToTime(String Time) {
			String[] sTime = Time.split(":");

			int H = Integer.valueOf(sTime[0]) * 60;
			int M = Integer.valueOf(sTime[1]);
			return H + M;
		}

		public static int getTime(int Hours, int Minute) {

			return (Hours * 60) + Minute;

		}

		public TimeItem(int startTime, int endTime) {

			// Order matters: setStartTime runs while endTime is still 0, so any start above 0
			// first pushes end to start + 60 before setEndTime overwrites it. Example: (600, 540)
			// sets end to 660, then setEndTime(540) moves start to 480.
			this.setStartTime(startTime);
			this.setEndTime(endTime);
		}

		public TimeItem(int startHour, int startMinute, int endHour,
				int endMinute) {

			setStartTime(getTime(startHour, startMinute));
			setEndTime(getTime(endHour, endMinute));
		}

		public int getStartTime() {
			if (startTime == MAX_TIME_VALUE)
				return MIN_TIME_VALUE;
			return startTime;

		}

		/**
		 * 1440 is stored as 0 and values outside 0..1440 become 0. Example: start 600 with end 540
		 * pushes end to 660.
		 */
		public void setStartTime(int startTime) {
			if (startTime >= MIN_TIME_VALUE && startTime <= MAX_TIME_VALUE) {
				if (startTime == MAX_TIME_VALUE)
					startTime = MIN_TIME_VALUE;
				if (startTime > endTime){
					endTime= startTime + 60;
				}
				this.startTime = startTime;
				
			} else
				this.startTime = MIN_TIME_VALUE;
		}

		public String getStartTimeString() {

			return ConvertTimeToString(getStartTime());

		}

		public int getHourStartTime() {
			return getStartTime() / 60;
		}

		public int getMinuteStartTime() {
			return getStartTime() % 60;
		}

		public int getEndTime() {
			return endTime;
		}

		/**
		 * Values outside 0..1440 become 60. An end below start moves start to end - 60 only when
		 * end is at least 60; e.g. end 30 with start 600 leaves start unchanged.
		 */
		public void setEndTime(int endTime) {
			if (endTime >= MIN_TIME_VALUE && endTime <= MAX_TIME_VALUE) {
				

				if (endTime < startTime && endTime >= 60) {
					startTime = endTime - 60;
				}
				this.endTime = endTime;
				
			} else
				this.endTime = MIN_TIME_VALUE + 60;
		}

		public String getEndTimeString() {

			return ConvertTimeToString(getEndTime());

		}

		public int getHourEndTime() {
			// An end of 1440 gives 24 here, while getEndTimeString shows "00:00".
			return getEndTime() / 60;
		}

		public int getMinuteEndTime() {
			return getEndTime() % 60;
		}

	}

}
