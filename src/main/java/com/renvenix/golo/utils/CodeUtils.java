/*
 * Converts between bytes, integers and hexadecimal text, and reads a stream fully into a byte
 * array. Most conversions pass through hex strings: bytesToHexString gives two uppercase digits
 * per byte, which bytesToInteger, bytesToLong and getPackageLength(byte[]) parse as big-endian
 * numbers. hexStringToBytes turns digit pairs back into bytes for getPackageLength(int) and
 * getHexByte. getLocaleText decodes text with a charset picked from the default locale's country.
 */
package com.renvenix.golo.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class CodeUtils {
	private static final String TAG = "CodeUtils";

	/**
	 * Each char becomes its code value in lowercase hex, padded to two digits, so "A\n" gives
	 * "410a". Chars above 0xFF give three or four digits, so the output is not fixed-width.
	 */
	public static String toHexString(String s) {
		String str = "";
		for (int i = 0; i < s.length(); i++) {
			int ch = (int) s.charAt(i);
			String hex = Integer.toHexString(ch);
			if (hex != null && hex.length() == 1) {
				hex = "0" + hex;
			}
			str = str + hex;
		}
		return str;
	}

	/**
	 * 
	 * @Title: bytesToHexString
	 * @Description : Convert byte to hex string format
	 * */
	public static String bytesToHexString(byte[] data) {
		StringBuilder sb = null;
		String tmp = null;
		String result = "";
		if (data == null || data.length == 0) {
			GoloLog.e(TAG, "param b is null");
			return result;
		}
		sb = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xFF stops negative bytes from sign-extending, so (byte)0xFF gives "ff"
			// rather than "ffffffff".
			tmp = Integer.toHexString(b & 0xFF);
			if (tmp.length() == 1)
				tmp = "0" + tmp;
			sb.append(tmp.toUpperCase(Locale.getDefault()));
		}
		result = sb.toString();
		return result;
	}

	public static int bytesToInteger(byte[] bData) {
		int intLength = 0;
		String hexString = bytesToHexString(bData);
		// An empty or null array yields "", and Integer.valueOf then throws NumberFormatException.
		// So do arrays whose value exceeds Integer.MAX_VALUE, such as {0x80,0,0,0}.
		intLength = Integer.valueOf(hexString, 16);
		return intLength;
	}

	public static long bytesToLong(byte[] bData) {
		long intLength = 0;
		String hexString = bytesToHexString(bData);
		intLength = Long.parseLong(hexString,16);
		return intLength;
	}

	/**
	 * Convert hexString to byte[]
	 * 
	 * @param hexString
	 *            the hexString which will be converted
	 * @return byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		
		byte[] ret = null;
		if (hexString == null || hexString.trim().equals("")) {			
            return ret;
        }
		
		// Uppercasing lets lowercase digits match the table in charToByte. With an odd length the
		// last digit is dropped, so "0aF" gives {0x0A}.
		hexString = hexString.toUpperCase(Locale.getDefault());
		int len = hexString.length() / 2;
		
		char[] hexChars = hexString.toCharArray();
		ret = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			// The first digit of each pair is the high nibble: "2C" gives 2<<4 | 12 = 0x2C.
			ret[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return ret;
	}

	private static int charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static String bytetoHexString(byte b) {
		String tmp = Integer.toHexString(b & 0xFF);
		if (tmp.length() == 1)
			tmp = "0" + tmp;
		return tmp.toUpperCase(Locale.getDefault());
	}
	
	 public static byte[] inputStreamToBytes(DataInputStream in) {   
		 byte[] data = null;
		 if(in != null){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024]; 
			int count = 0;   
			try {
				do{
					// read returns -1 at end of stream, which ends the loop. The stream itself is
					// left open for the caller.
					count = in.read(buffer, 0, 1024);
					 if(count > 0){
						 out.write(buffer, 0, count); 		  	
					 }
				}while(count > 0);
				
					data = null;
					data = out.toByteArray();
					GoloLog.d(TAG,"inputStreamToByte data: " + new String(data));
			} catch (IOException e) {
				e.printStackTrace();
				// on a read error null is returned
				data = null;
			}finally{				
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		 } 				
	   	return data;   	
	 }
	
	 public static int getPackageLength(byte[] lenth){
		 String hexString = bytesToHexString(lenth);
		 return Integer.valueOf(hexString, 16);
	 }
	 
	 
	 public static byte[] getPackageLength(int length){
		 byte[] bLenth = null;
		 // Pads to four hex digits so the result is two big-endian bytes: 300 gives "012c" and
		 // then {0x01,0x2C}. Values above 0xFFFF give five or more digits, and an odd count loses
		 // its last digit.
		 String lenth = Integer.toHexString(length);
		 while(lenth.length() < 4){
			 lenth = "0" + lenth;
		 }
		 bLenth = CodeUtils.hexStringToBytes(lenth);
		 return bLenth;		 
	 }
	 
	 
	 public static byte getHexByte(int num){		 
		 String value = Integer.toHexString(num);
		 int length = value.length();
		 // Pads to two digits and keeps only the first byte, so 5 gives 0x05 while 300 ("12c")
		 // gives 0x12.
		 while(length < 2){
			 value = "0" + value;			 
			 length = value.length();
		 }
		 byte[] hex = CodeUtils.hexStringToBytes(value);
		 byte hexByte = (hex==null) ? 0 : hex[0];
		 
		 return hexByte;
	 }
	 
	 
	 public static String getLocaleText(byte[] srcbyte){
		 String value = "";
		 if(srcbyte != null){			 			 
			 Locale locale = Locale.getDefault();
			 String country = locale.getCountry();				 
			 try {
				
				 
				 // Japan uses EUC-JP and every other country GB2312. If the charset is
				 // unsupported, the exception is printed and "" is returned.
				 if(country.equalsIgnoreCase("CN")){
					value = new String(srcbyte,"GB2312");
				 }else if(country.equalsIgnoreCase("JP")){
					value = new String(srcbyte,"EUC-JP");
				 }else{
					value = new String(srcbyte,"GB2312");
				 }				 
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			 			
		 }		 		 
		 return value;
	 }

}
