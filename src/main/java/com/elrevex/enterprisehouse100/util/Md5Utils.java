/*
 * Hashes a string with MD5 and renders the 16-byte digest as a 32-character lowercase hex string.
 */
package com.elrevex.enterprisehouse100.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 *
 */
public class Md5Utils {
	
	public static String signKey = "YOUR_SIGN_KEY";
	
	/**
	 * md5加密
	 */
	public static String md5(String binaryData){
		// Empty-like input, including "null" and "(null)", yields "" rather than a hash.
		if(StringUtils.isEmpty(binaryData)){
			return "";
		}
		String returnStr = null;
		try {  
            MessageDigest md5 = MessageDigest.getInstance("MD5");  
            // getBytes uses the platform default charset, so non-ASCII text gives the same hash
            // only where that charset is the same.
            md5.update(binaryData.getBytes());  
            StringBuffer buf = new StringBuffer();  
            byte[] digest = md5.digest();  
            for (int i = 0; i < digest.length; i++) {  
                int v = digest[i];  
                // Java bytes are signed, so -1 becomes 255 and prints as "ff". Values below 16 get
                // a leading zero, so 10 prints as "0a", which keeps two hex digits per byte.
                if (v < 0)  
                    v += 256;  
                if (v < 16)  
                    buf.append("0");  
                buf.append(Integer.toHexString(v));  
            }  
            returnStr = buf.toString();  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
            returnStr = "";  
        }  
        return returnStr;  
	}
	
}
