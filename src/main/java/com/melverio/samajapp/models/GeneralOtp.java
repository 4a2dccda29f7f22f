/*
 * An OTP reply as Gson maps it: the OTP from dynamic_otp and the mobile number from mobile_no,
 * both kept as strings.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class GeneralOtp{

	@SerializedName("dynamic_otp")
	private String dynamicOtp;

	@SerializedName("mobile_no")
	private String mobile_no;

	public String getDynamicOtp(){
		return dynamicOtp;
	}

	public String getMobile_no(){
		return mobile_no;
	}
}
