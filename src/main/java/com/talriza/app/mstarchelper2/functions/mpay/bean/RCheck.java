/*
 * Serializable holder pairing a bank name with the iszhichi flag and an int type; left unset, the
 * flag is false and type is 0, and the boolean getter is named getIszhichi.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bean;

import java.io.Serializable;

public class RCheck implements Serializable {

	private String bankname;
	private boolean iszhichi;
	private int type;
	
	
	
	public void setBankname(String bankname){
		this.bankname = bankname;
	}
	public String getBankname(){
		return this.bankname;
	}
	public void setIszhichi(boolean iszhichi){
		this.iszhichi = iszhichi;
	}
	public boolean getIszhichi(){
		return this.iszhichi;
	}
	public void setType(int type){
		this.type = type;
	}
	public int getType(){
		return this.type;
	}
	
}
