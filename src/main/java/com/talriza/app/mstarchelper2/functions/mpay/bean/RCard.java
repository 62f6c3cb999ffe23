/*
 * Serializable holder for one bank card as BankCardFragment reads it: id is passed to the details
 * screen, bnum and anum are printed around a masked middle, and bankbackurl is appended to the
 * server base URL to load the card image. All fields start null and are set only through the
 * setters.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bean;

import java.io.Serializable;

public class RCard implements Serializable {

	private String bankname;
	private String anum;
	private String bnum;
	private String bankbackurl;
	private String id;
	private String bankbackurlios;
	
	
	
	public void setBankname(String bankname){
		this.bankname = bankname;
	}
	public String getBankname(){
		return this.bankname;
	}
	public void setAnum(String anum){
		this.anum = anum;
	}
	public String getAnum(){
		return this.anum;
	}
	public void setBnum(String bnum){
		this.bnum = bnum;
	}
	public String getBnum(){
		return this.bnum;
	}
	public void setBankbackurl(String bankbackurl){
		this.bankbackurl = bankbackurl;
	}
	public String getBankbackurl(){
		return this.bankbackurl;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	
	public String getBankbackurlios() {
		return bankbackurlios;
	}
	
	public void setBankbackurlios(String bankbackurlios) {
		this.bankbackurlios = bankbackurlios;
	}
}
