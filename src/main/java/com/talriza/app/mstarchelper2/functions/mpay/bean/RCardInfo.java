/*
 * Plain mutable holder of six string fields for a bank card (bank name, anum, logo, phone, web and
 * imei values), each null until its setter is called. Unlike RCard it does not implement
 * Serializable, so it cannot be passed as a Serializable Intent extra as it stands.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bean;

public class RCardInfo {

	private String bankname;
	private String anum;
	private String banklogo;
	private String bankphone;
	private String bankweb;
	private String imei;
	
	
	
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
	public void setBanklogo(String banklogo){
		this.banklogo = banklogo;
	}
	public String getBanklogo(){
		return this.banklogo;
	}
	public void setBankphone(String bankphone){
		this.bankphone = bankphone;
	}
	public String getBankphone(){
		return this.bankphone;
	}
	public void setBankweb(String bankweb){
		this.bankweb = bankweb;
	}
	public String getBankweb(){
		return this.bankweb;
	}
	public void setImei(String imei){
		this.imei = imei;
	}
	public String getImei(){
		return this.imei;
	}
	
}
