/*
 * Holder of a bank name with two int fields, creditcardok and depositcardok, stored as ints rather
 * than booleans; both read 0 until set, and the bank name reads null.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bean;

public class Rbank {

	private String bankname;
	private int creditcardok;
	private int depositcardok;
	
	
	
	public void setBankname(String bankname){
		this.bankname = bankname;
	}
	public String getBankname(){
		return this.bankname;
	}
	public void setCreditcardok(int creditcardok){
		this.creditcardok = creditcardok;
	}
	public int getCreditcardok(){
		return this.creditcardok;
	}
	public void setDepositcardok(int depositcardok){
		this.depositcardok = depositcardok;
	}
	public int getDepositcardok(){
		return this.depositcardok;
	}
	
}
