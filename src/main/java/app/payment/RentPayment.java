/*
 * One recurring payment: a day of the month, an amount and a status. The date methods find the
 * next occurrence of that day, which is this month if the day is still ahead and next month
 * otherwise, wrapping December into January of the next year. The result is midnight in the "CST"
 * zone. compareTo orders payments by day for PaymentSchedule's sort. The @Exclude getters are left
 * out of Firebase serialization.
 */
package app.payment;

import com.google.firebase.database.Exclude;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class RentPayment implements Serializable, Comparable<RentPayment> {

	private Integer day;
	private double amountToPay;
	private PaymentStatus status;

	/**
	 * status must exactly match a PaymentStatus constant name, or valueOf throws
	 * IllegalArgumentException. A null status throws NullPointerException.
	 */
	public RentPayment(int day, double amountToPay, String status) {
		this.day = day;
		this.amountToPay = amountToPay;
		this.status = PaymentStatus.valueOf(status);
	}
	
	public Double getAmountToPay() {
		return amountToPay;
	}

	public Integer getDay() {
		return day;
	}

	@Exclude
	public Calendar getPaymentDate() {
		// Here today's date is read in the default time zone, and only the result is placed in
		// CST.
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.DAY_OF_MONTH);
		int month = today.get(Calendar.MONTH) + 1;
		int year = today.get(Calendar.YEAR);

		// Today counts as past. On the 20th, day 5 and day 20 move to next month, while day 25
		// stays in this month. A day of 0 or less never moves.
		if (this.day > 0 && this.day <= day) { // Payment date is past
			if (month < 12) {
				month++;
			} else {
				year++;
				month = 1;
			}
		}

		Calendar paymentDate = Calendar.getInstance();
		paymentDate.setTimeZone(TimeZone.getTimeZone("CST"));
		// clear() empties every field, so the time fields not set below do not carry over the
		// current time.
		paymentDate.clear();
		// Calendar months are zero-based, hence month - 1. The default lenient Calendar rolls a
		// day beyond the month's end over, so day 31 in April becomes May 1.
		paymentDate.set(year, month-1, this.day, 0, 0, 0);
		
		return paymentDate;
	}

	/**
	 * Same computation as getPaymentDate, except today is read in CST. Returns epoch milliseconds.
	 */
	public long getPaymentDateRelative() {
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("CST"));
		int day = today.get(Calendar.DAY_OF_MONTH);
		int month = today.get(Calendar.MONTH);
		month++;
		int year = today.get(Calendar.YEAR);

		if (this.day > 0 && this.day <= day) { // Payment date is past
			if (month < 12) {
				month++;
			} else {
				year++;
				month = 1;
			}
		}

		Calendar paymentDate = Calendar.getInstance();
		paymentDate.setTimeZone(TimeZone.getTimeZone("CST"));
		paymentDate.clear();
		paymentDate.set(year, month - 1, this.day, 0, 0, 0);
		
		return paymentDate.getTimeInMillis();
	}

	@Exclude
	public String getPaymentDateString() {
		Calendar paymentDate = getPaymentDate();
		// Produces two-digit month and day with a four-digit year, so month 4, day 5 gives
		// "04/05/" followed by the year.
		DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		formatter.setTimeZone(TimeZone.getTimeZone("CST"));
		return formatter.format(paymentDate.getTime());
	}

	public PaymentStatus getStatus() {
		return status;
	}

	public void setAmountToPay(Double amount) {
		amountToPay = amount;
	}

	@Override
	public int compareTo(RentPayment p) {
		// Ascending by day. Both days are unboxed, so a null day throws NullPointerException.
		return Integer.compare(day, p.getDay());
	}
	
}
