/*
 * Turns a scanned key string into connection fields. startQrDecrypt first undoes a pairwise swap
 * of characters, then reads the result as hex pairs through fromHexString. The first decoded
 * character chooses between a four-field layout (ssid, ip, password, port) and a two-field one
 * (ip, port). Two-character codes near the start give each field's length. An unknown first
 * character or any exception yields null, and the parsed values also stay in the instance fields.
 */
package com.dorsalia.filetransfer;

import android.util.Log;

public class DecryptQr {
	char currentChar;

	/**
	 * A letter's position here is the tens digit of a field length: Q gives 0, W gives 1. A letter
	 * that is absent gives -1, the length goes negative, substring throws, and the result is null.
	 */
	String alphabet = "QWERTYUIOPASDFGHJKLZXCVBNM";
	char[] alphabetChars = { 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P',
			'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V',
			'B', 'N', 'M' };

	/**
	 * A decoded first character in different selects the four-field layout; one in same selects
	 * the two-field layout.
	 */
	char[] different = { 'Z', 'B', 'L', 'O' };
	char[] same = { 'N', 'A', 'K', 'M' };

	String ssid = "";
	String ip = "";
	String pass = "";
	String port = "";

	public String[] startQrDecrypt(String encryptedkey) {
		String[] ss;


		try 
		{
			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("converted string", "stingng=" + encryptedkey);
 			}
			char[] chararray = encryptedkey.toCharArray();

			
			// An empty key throws here, and the catch turns that into null.
			char start = encryptedkey.charAt(0);
			
			String hexstring = "" + start + "";
			
			// The first character stays put and each following pair is swapped, then the last
			// character is appended. For example "abcdef" becomes a, cb, ed, f, giving "acbedf".
			for (int i = 1; i < chararray.length-1; i = i + 2) {
				 
				hexstring = hexstring + chararray[i + 1] + "";
				hexstring = hexstring + chararray[i] + "";
				
			}
			//added for taking the last character
			hexstring = hexstring + chararray[chararray.length-1];
			
			// fromHexString returns null on bad hex, so charAt below throws and the result is
			// null.
			String convertedString = fromHexString(hexstring);
			// first character selects the layout: ssid, ip, password and port
			if ( ( different[0] == convertedString.charAt(0) ) ||  ( different[3] == convertedString.charAt(0) )|| ( different[2] == convertedString.charAt(0) ) || ( different[1] == convertedString.charAt(0) ) ) {
				
				// Three length codes sit at positions 1 to 6, and the fields start at 7.
				String ssid_len = convertedString.substring(1, 3);
				
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("converted string", "not ssid=" + ssid_len );
	 			}
				int ssidLenTens = alphabet.indexOf(ssid_len.charAt(0));

				// Length is tens*10 + (9 - digit): "W3" gives 1*10 + 6 = 16. A non-digit second
				// character throws NumberFormatException.
				int int_ssid_len = ssidLenTens * 10
						+ (9 - Integer.parseInt("" + ssid_len.charAt(1)));

				String ip_len = convertedString.substring(3, 5);
				
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("converted string", "notip=" + ip_len );
	 			}
				int ipLenTens = alphabet.indexOf(ip_len.charAt(0));

				

				int int_ip_len = ipLenTens * 10
						+ (9 - Integer.parseInt("" + ip_len.charAt(1)));

				String pass_len = convertedString.substring(5, 7);
				
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("converted string", "pass=" + pass_len );
	 			}
				int passLenTens = alphabet.indexOf(pass_len.charAt(0));

				int int_password_len = passLenTens * 10
						+ (9 - Integer.parseInt("" + pass_len.charAt(1)));

				// Fields follow in order, each cut by its length. With lengths 4, 11 and 8, ssid
				// spans 7 to 11, ip 11 to 22, pass 22 to 30, and port runs from 30 to the end.
				ssid = convertedString.substring(7, int_ssid_len + 7);

				ip = convertedString.substring(int_ssid_len + 7,
						int_ssid_len + 7 + int_ip_len);

				pass = convertedString.substring(int_ssid_len + 7 + int_ip_len,
						(int_ssid_len + 7  + int_ip_len + int_password_len ));

				port = convertedString.substring(int_ssid_len + 7 + int_ip_len
						+ int_password_len, convertedString.length());
				
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("decrypt=", "notnull=" + ssid + ip + port);
				
				}
				ss = new String[4];
				ss[0] = ssid;
				ss[1] = ip;
				ss[2] = pass;
				ss[3] = port;
				
			}
			else if ( ( same[0] == convertedString.charAt(0) ) ||  ( same[3] == convertedString.charAt(0) )|| ( same[2] == convertedString.charAt(0) ) || ( same[1] == convertedString.charAt(0) ) ) {
				// Two length codes sit at positions 1 to 4, ip starts at 5, and port is bounded by
				// its own length, so any trailing characters are dropped.
				String ip_len = convertedString.substring(1, 3);
				
				int ipLenTens = alphabet.indexOf(ip_len.charAt(0));

				int int_ip_len = ipLenTens * 10
						+ (9 - Integer.parseInt("" + ip_len.charAt(1)));

				String port_len = convertedString.substring(3, 5);
				
				int portLenTens = alphabet.indexOf(port_len.charAt(0));

				int int_port_len = portLenTens * 10
						+ (9 - Integer.parseInt("" + port_len.charAt(1)));
			
				ip = convertedString.substring(5, int_ip_len + 5);
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("decrypt=", "ip=" + ip);
				}
				port = convertedString.substring(int_ip_len + 5, int_ip_len
						+ 5 + int_port_len);
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("decrypt=", "port=" + port);
				}
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("decrypt=", "notnull=" + ip + port);
				}
				ss = new String[2];
				ss[0] = ip;
				ss[1] = port;
			
			}
			else
			{
				ss=null;
			}
		} catch (Exception e) {
			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("Decrypt qr", "Exception");
			}
			ss=null;
			e.printStackTrace();
		}
	

		return ss;
	}
	

	/**
	 * Each two hex digits become one char: "5A" is 90, which gives 'Z'. An odd length or a non-hex
	 * digit throws inside the loop, and the swallowed exception leaves null as the return value.
	 */
	public String fromHexString(String hex) {
		String s = null;

		try
		{
			StringBuilder str = new StringBuilder();
			for (int i = 0; i < hex.length(); i += 2) {
			// grab the hex in pairs
			String output = hex.substring(i, (i + 2));
			// convert hex to decimal
			int decimal = Integer.parseInt(output, 16);
			// convert the decimal to character
			str.append((char) decimal);
			}
	
			s=str.toString();
		}
		catch(Exception e)
		{
			
		}

		return s;
	}
	
}
