/*
 * Turns connection fields into a hex string for a QR code. Each method writes a random prefix
 * letter from its own set of four, then a two-character length code per field, then the raw
 * fields. toHex converts the UTF-8 bytes of that text to lowercase hex, and every pair of digits
 * between the first and last digit is swapped. Both methods return null if anything throws, such
 * as on a null argument or a field of 260 or more characters.
 */
package com.dorsalia.filetransfer;

import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Random;

public class QrEncryption {

	/**
	 * Holds the prefix chosen by the latest call; each call overwrites it.
	 */
	char prefix;
	String alphabet="QWERTYUIOPASDFGHJKLZXCVBNM";
	char[] letters={'Q','W','E','R','T','Y','U','I','O','P','A','S','D','F','G','H','J','K','L','Z','X','C','V','B','N','M'}; 
	char[] different={'Z','B','L','O'};
	char[] same={'N','A','K','M'};
	
	public String startQrEncryption(String ssid,String ip,String password,String port)
	{
		try{
			
			
		StringBuffer finalString=new StringBuffer();
		Random rand = new Random();
	      prefix= different[rand.nextInt(4)];
	      
	  	finalString.append(prefix);  //Prefix
	  	String all_length="";
	  	// A length becomes a letter for its tens digit, followed by 9 minus its units digit: a
	  	// length of 12 gives letters[1] = 'W' and then 7, so "W7".
	  	all_length+=letters[ssid.length()/10]; //ssid_length
	  	all_length+=9-(ssid.length()%10); //ssid_length
	  
	  	
	  	
	  	all_length+=letters[ip.length()/10];
	  	all_length+=9-(ip.length()%10);
	  	
	  	all_length+=letters[password.length()/10];
	  	all_length+=9-(password.length()%10);
	  	
	  
	  	finalString.append(all_length); //SSid,IP and password_Length
	  	finalString.append(ssid);
	  	finalString.append(ip);
	  	finalString.append(password);
	  	// The port gets no length code and comes last, so it runs to the end of the text.
	  	finalString.append(port);
	 
	  	
	  	String secondLastString = toHex(finalString.toString());
        int i;
       
	  	char[] chararray=secondLastString.toCharArray();
	  	
	  	// swap each pair of hex digits after the first one
	  	String finalString1="";
	  	finalString1+=chararray[0];
	  	// The hex text has an even length, because the prefix byte needs two digits. So the loop
	  	// stops at the last index, which is then appended alone: "4a5b" becomes "45ab".
	  	for ( i = 1; i < chararray.length-1;) {
	  		finalString1+=chararray[i+1];
	  		finalString1+=chararray[i];
	  		
	  		
            i=i+2;
        }
	  	
	  	
	  	finalString1+=chararray[chararray.length-1];
		
		return finalString1;
		}catch(Exception e)
		{
			if(FileTransferMain.flag_for_show_log==1)
	       	Log.i("QrEncryption", "Exception");
			
		}
		return null;
	}
	
	public String startQrEncryptionSame(String ip,String port)
	{
		try{
			StringBuffer finalString=new StringBuffer();
			Random rand = new Random();
		      // These four letters share none with different, so the first character differs
		      // between the two layouts.
		      prefix= same[rand.nextInt(4)];
		      
		    finalString.append(prefix);  //Prefix
		  	String all_length="";
		  	all_length+=letters[ip.length()/10];
		  	all_length+=9-(ip.length()%10);
		  	
		  	all_length+=letters[port.length()/10];
		  	all_length+=9-(port.length()%10);
		  	 
		  	
		  	
		  	finalString.append(all_length); //IP and port length
		  	finalString.append(ip);
		  	finalString.append(port);

		  	String secondLastString = toHex(finalString.toString());
		  	
		   	if(FileTransferMain.flag_for_show_log==1)
		    Log.i("second last String=", secondLastString);
	        int i;
	       
		  	char[] chararray=secondLastString.toCharArray();
		  	
		  	// swap each pair of hex digits after the first one
		  	String finalString1="";
		  	finalString1+=chararray[0];
		  	for ( i = 1; i < chararray.length-1;) {
		  		finalString1+=chararray[i+1];
		  		finalString1+=chararray[i];
		  		
		  		
	            i=i+2;
	        }
		  	
		  
		  	
		  	finalString1+=chararray[chararray.length-1];
		  	
		  	if(FileTransferMain.flag_for_show_log==1)
		  	Log.i("before return=", finalString1);
			
			
			return finalString1;
			}catch(Exception e)
			{
				
				if(FileTransferMain.flag_for_show_log==1)
		       	Log.i("QrEncryption", "Exception");
			}
		return null;
	}
	
	 public String toHex(String arg) {

		 // Signum 1 reads the bytes as a positive number. %x drops leading zeros, which cannot
		 // occur here because each caller's text starts with an uppercase letter.
		 BigInteger m=new BigInteger(1,arg.getBytes(Charset.forName("UTF-8")));
		 String s=String.format("%x", m);
		 
		 
		 return s;

	   
	    }
	
	
	
	
	
	
}
