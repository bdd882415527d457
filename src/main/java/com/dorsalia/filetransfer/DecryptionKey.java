/*
 * Turns an encoded connection string into a Wi-Fi network name, password, IP address and port.
 * StartDecryption reads a type letter and two-character length fields, cuts the string into
 * segments, and hands each segment to decryptSsid, decryptPassword, decryptIp or decryptPort.
 * Numbers are written as a letter plus a digit: the letter's index in key_string gives the tens
 * and 9 minus the digit gives the units. Name and password text has an alphabet and digit shift
 * undone, with '9' markers switching case and listed positions turned back into punctuation. The
 * fields are lookup tables that no method changes, so calls share no state.
 */
package com.dorsalia.filetransfer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lookup tables and the decoding steps; each method works only on its argument and these
 * tables.
 */
public class DecryptionKey{

	char[] key_chars={'Q','W','E','R','T','Y','U','I','O','P','A','S','D','F','G','H','J','K','L','Z','X','C','V','B','N','M'};
	/**
	 * The index of a letter here is the tens value in every two-character number, so 'Q' is 0 and
	 * 'M' is 25; the largest value a pair can express is 259.
	 */
	String key_string="QWERTYUIOPASDFGHJKLZXCVBNM";
	/**
	 * Character at index k is what a special position holds when its encoded character sits at
	 * index k of replace_special_string, so both strings must keep the same length and order.
	 */
	String special_string="`~!@#$%^&*()[{]}|\\:;\"'<,>.?/_-+= ";
	String replace_special_string="QWERTUIOPASDFGHJKLCVBNM0123456789";

	/**
	 * Result is built by walking the body once, so positions in special_char_positions count from
	 * the start of the body after the header pairs are removed, not from the start of ssid1.
	 */
	public String decryptSsid(String ssid1 ,int subtract_num)
	{
		String ssid = null;
		try
		{
			if(FileTransferMain.flag_for_show_log == 1)
			Log.i("ssid999", ssid1);
			ssid="";
			int for_toggle=0;
			int flag_for_nine=0;
			String alphabate_string="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			String integer_string="0123456789";
			char first_char=ssid1.charAt(0); 
							
			// A first character that is not in key_string gives -1, so the loop below runs zero
			// times and no positions are special.
			int len_of_special_char=key_string.indexOf(first_char);// get the length of special characters from first character
			
			StringBuffer without_num_of_len=new StringBuffer(ssid1.substring(1)); //get the string after removing first char;
			
			//get position and put in one list
			List<Integer> special_char_positions=new ArrayList<Integer>();
			
			for(int i=0;i<len_of_special_char;i++)	
			{
				String s1= without_num_of_len.substring(0, 2);// get the two character from string
				
				int n= key_string.indexOf(s1.charAt(0));
				
				// Example: the pair "W7" gives 10*1 + (9-7) = 12, marking index 12 of the
				// remaining body as punctuation. A non-digit second character throws
				// NumberFormatException.
				special_char_positions.add ((10*n) + (9 - (Integer.parseInt(""+ s1.charAt(1)))) );// decode the two characters into a position
				
				without_num_of_len.delete(0, 2);
			}
			if(FileTransferMain.flag_for_show_log == 1)
			Log.i("without_num_of_len", without_num_of_len.toString());
			char[] arr_of_char=without_num_of_len.toString().toCharArray();
			for(int i=0;i<arr_of_char.length;i++)
			{
				// A special position is decoded before any '9' check, so a '9' at such a position
				// becomes the matching character of special_string rather than a marker.
				if(special_char_positions.contains(i))
					ssid=ssid+special_string.charAt(replace_special_string.indexOf(arr_of_char[i]));
				
				else
				{
					// a single 9 switches the case, a double 9 stands for a shifted digit 9
					if(arr_of_char[i]=='9')
					{		
						// Second '9' of a pair: emits the shifted digit with no wraparound, which
						// gives 4 when subtract_num is 4; the flag is cleared so a third '9'
						// starts a fresh check.
						if(flag_for_nine==1)
						{
							ssid=ssid+ (9-subtract_num) +"";
							
							flag_for_nine=0;
							if(FileTransferMain.flag_for_show_log == 1)
							Log.i("continue", "continue112");
							continue;
						}
						
						else if(arr_of_char[i+1]=='9')
							flag_for_nine=1;
						else
						{
							// A lone '9' only flips the case mode and emits nothing; it has to be
							// followed by another character, since a '9' at the last index reads
							// past the array and throws.
							if(for_toggle==0)
							for_toggle=1;
							else
							for_toggle=0;
							if(FileTransferMain.flag_for_show_log == 1)
							Log.i("continue", "continue");
							continue;
						}
					}
					
					else if(for_toggle==1)
					{
						//lower case
						if(arr_of_char[i]>='A' && arr_of_char[i]<='Z')
						{
							// Letters shift back by subtract_num with wraparound. Example with
							// subtract_num 4: 'C' is index 2, 2-4 = -2, plus 26 = 24, giving 'Y';
							// in lower-case mode 32 is added, giving 'y'.
							int index=alphabate_string.indexOf(arr_of_char[i]) - subtract_num;
							if(FileTransferMain.flag_for_show_log == 1)
							Log.i("aaa", index+"");
							if(index<0)
								ssid=ssid+ (char)(alphabate_string.charAt(index+26)+32);
							else
								ssid=ssid+ (char)(alphabate_string.charAt(index)+32);
						}
						else if(arr_of_char[i]>='0' && arr_of_char[i]<='9')
						{
							// Digits wrap within ten: '1' with subtract_num 4 gives -3, plus 10 =
							// 7, so '7' is emitted. Any other non-marker character outside A-Z and
							// 0-9 is dropped.
							int index=integer_string.indexOf(arr_of_char[i]) - subtract_num;
							if(index<0)
								ssid=ssid+integer_string.charAt(index+10);
							else
								ssid=ssid+integer_string.charAt(index);
						}
					}
					
					
					else if(for_toggle==0)
					{
						// upper case
						if(arr_of_char[i]>='A' && arr_of_char[i]<='Z')
						{
							int index=alphabate_string.indexOf(arr_of_char[i]) - subtract_num;
							if(FileTransferMain.flag_for_show_log == 1)
							Log.i("caaaaa", index+"");
							if(index<0)
								ssid=ssid+alphabate_string.charAt(index+26);
							else
								ssid=ssid+alphabate_string.charAt(index);
						}
						else if(arr_of_char[i]>='0' && arr_of_char[i]<='9')
						{
							int index=integer_string.indexOf(arr_of_char[i]) - subtract_num;
							if(index<0)
								ssid=ssid+integer_string.charAt(index+10);
							else
								ssid=ssid+integer_string.charAt(index);
						}
					}

					
					
				}
				
			}
		}
		catch(Exception e)
		{
			// StartDecryption then returns no key at all, not a network name built from null
			throw e;
		}
		// Empty string only when every body character was a marker or was dropped; a null or empty
		// ssid1 throws instead.
		return ssid;
	}
	
	/**
	 * Same header parsing, '9' markers, case toggle and shifts as decryptSsid, applied to the
	 * password segment with its own shift.
	 */
	public String decryptPassword(String pass1 , int subtract_num)
	{
		String s=null;
		try
		{
			if(FileTransferMain.flag_for_show_log == 1)
			Log.i("pass999", ""+ pass1.length());
			int for_toggle=0;
			int flag_for_nine=0;
			s="";
			String alphabate_string="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			String integer_string="0123456789";
			char first_char=pass1.charAt(0); 
							
			int len_of_special_char=key_string.indexOf(first_char);// get the length of special characters from first character
			
			StringBuffer without_num_of_len=new StringBuffer(pass1.substring(1)); //get the string after removing first char;
			
			//get position and put in one list
			List<Integer> special_char_positions=new ArrayList<Integer>();
			
			// Each special position takes two characters off the front of the body, so the header
			// must have at least twice as many characters as the count letter says.
			for(int i=0;i<len_of_special_char;i++)
			{
				String s1= without_num_of_len.substring(0, 2);// get the two character from string
				int n= key_string.indexOf(s1.charAt(0));
				special_char_positions.add ((10*n) + (9 - (Integer.parseInt(""+ s1.charAt(1)))) );// decode the two characters into a position
				without_num_of_len.delete(0, 2);
			}
			
			char[] arr_of_char=without_num_of_len.toString().toCharArray();
			for(int i=0;i<arr_of_char.length;i++)
			{
				if(special_char_positions.contains(i))
					s=s+special_string.charAt(replace_special_string.indexOf(arr_of_char[i]));
				
				else
				{
					// a single 9 switches the case, a double 9 stands for a shifted digit 9
					if(arr_of_char[i]=='9')
					{		
						if(flag_for_nine==1)
						{
							s=s+ (9-subtract_num) +"";
							
							flag_for_nine=0;
							continue;
						}
						
						else if(arr_of_char[i+1]=='9')
							flag_for_nine=1;
						else
						{
							if(for_toggle==0)
							for_toggle=1;
							else
							for_toggle=0;
							continue;
						}
					}
					
					else if(for_toggle==1)
					{
						//lower case
						if(arr_of_char[i]>='A' && arr_of_char[i]<='Z')
						{
							int index=alphabate_string.indexOf(arr_of_char[i]) - subtract_num;
							if(index<0)
								s=s+ (char)(alphabate_string.charAt(index+26)+32);
							else
								s=s+ (char)(alphabate_string.charAt(index)+32);
						}
						else if(arr_of_char[i]>='0' && arr_of_char[i]<='9')
						{
							int index=integer_string.indexOf(arr_of_char[i]) - subtract_num;
							if(index<0)
								s=s+integer_string.charAt(index+10);
							else
								s=s+integer_string.charAt(index);
						}
					}
					
					
					else if(for_toggle==0)
					{
						// upper case
						if(arr_of_char[i]>='A' && arr_of_char[i]<='Z')
						{
							int index=alphabate_string.indexOf(arr_of_char[i]) - subtract_num;
							if(index<0)
								s=s+alphabate_string.charAt(index+26);
							else
								s=s+alphabate_string.charAt(index);
						}
						else if(arr_of_char[i]>='0' && arr_of_char[i]<='9')
						{
							int index=integer_string.indexOf(arr_of_char[i]) - subtract_num;
							if(index<0)
								s=s+integer_string.charAt(index+10);
							else
								s=s+integer_string.charAt(index);
						}
					}

					
					
				}
				
			}
		}
		catch(Exception e)
		{
			// Prints the trace and rethrows, so StartDecryption returns null instead of an array
			// with a partial password.
			e.printStackTrace();
			throw e;
		}
		return s;
	}

	// the first character tells the address type: P = 192.168.x.x, M = 172.x.x.x, O = 10.x.x.x, other = full address
	public String decryptIp(String ip1)
	{
		// Octets reuse the letter-plus-digit pair coding; the type letter fixes how many pairs
		// follow and which leading octets are written as constants.
		String s=null;
		try
		{
			if(FileTransferMain.flag_for_show_log == 1)
			Log.i("ip999", ip1);
			char c=ip1.charAt(0);
			StringBuffer without_type=new StringBuffer(ip1.substring(1));
			if(c =='P')
			{
				int first_index = key_string.indexOf(without_type.charAt(0));
				int first   = (10*first_index) + (9 - (Integer.parseInt(""+ without_type.charAt(1))) );
				int second_index = key_string.indexOf(without_type.charAt(2));
				int second  = (10*second_index) + (9 - (Integer.parseInt(""+ without_type.charAt(3))) );
				s="192.168."+first +"."+ second;
			}
			
			else if(c =='M')
			{
				int first_index = key_string.indexOf(without_type.charAt(0));
				// The 172 form stores its second octet as one letter offset by 16, so 'Q' gives 16
				// and 'M' gives 41; the third and fourth octets are ordinary pairs read from
				// characters 1 to 4.
				int first   = first_index + 16;
				int second_index = key_string.indexOf(without_type.charAt(1));
				int second  = (10*second_index) + (9 - Integer.parseInt(""+ without_type.charAt(2)) ) ;
				int third_index = key_string.indexOf(without_type.charAt(3));
				int third  = (10*third_index) + (9 - (Integer.parseInt(""+ without_type.charAt(4))) );
				s="172."+first +"."+ second +"."+ third;
			}
			
			else if(c =='O')
			{
				if(FileTransferMain.flag_for_show_log == 1)
				Log.i("ipip111", without_type.toString());
				
				int first_index = (key_string.indexOf(without_type.charAt(0)));
				if(FileTransferMain.flag_for_show_log == 1)
				Log.i("ipip", first_index+"");
				int first   = (10*first_index) + (9 - (Integer.parseInt(""+ without_type.charAt(1))) );
				if(FileTransferMain.flag_for_show_log == 1)
				Log.i("first", first+"");
				int second_index = key_string.indexOf(without_type.charAt(2));
				int second  = (10*second_index) + (9 - (Integer.parseInt(""+ without_type.charAt(3))) );
				int third_index = key_string.indexOf(without_type.charAt(4));
				int third  = (10*third_index) + (9 - (Integer.parseInt(""+ without_type.charAt(5))) );

				s="10."+first +"."+ second +"."+ third;
			}
			else
			{
				// Full-address form needs eight characters after the type letter, four pairs
				// giving the four octets in order.
				int first_index = key_string.indexOf(without_type.charAt(0));
				int first   = (10*first_index) + (9 - (Integer.parseInt(""+ without_type.charAt(1))) );
				int second_index = key_string.indexOf(without_type.charAt(2));
				int second  = (10*second_index) + (9 - (Integer.parseInt(""+ without_type.charAt(3))) );
				int third_index = key_string.indexOf(without_type.charAt(4));
				int third  = (10*third_index) + (9 - (Integer.parseInt(""+ without_type.charAt(5))) );

				int fourth_index = key_string.indexOf(without_type.charAt(6));
				int fourth  = (10*fourth_index) + (9 - (Integer.parseInt(""+ without_type.charAt(7))) );
				s=first +"."+ second +"."+ third +"."+fourth;
				
			}
			
			
		}
		
		catch(Exception e)
		{
			// Any failure, such as a segment shorter than its form needs or a non-digit where a
			// digit is expected, yields null instead of an exception, so the caller can still
			// return an array holding a null address.
			s=null;
		}
		return s;
	}

	public String decryptPort(String port1)
	{
		String s=null;
		try
		{
			String append="";
			if(FileTransferMain.flag_for_show_log == 1)
			Log.i("port999", port1);
			// Port is built as text from up to five digits: two pairs and an optional single
			// digit.
			int first_index = key_string.indexOf(port1.charAt(0));
			int first   = (10*first_index) + (9 - (Integer.parseInt(""+ port1.charAt(1))) );
			int second_index = key_string.indexOf(port1.charAt(2));
			// A second letter of 'Q' gives a value from 0 to 9, so a '0' is inserted to keep that
			// pair two digits wide. Example "W7Q53": 12, then "0", then 0+(9-5)=4, then 9-3=6,
			// giving "12046".
			if(second_index == 0)
			{
				append = "0";
			}
			int second  = (10*second_index) + (9 - (Integer.parseInt(""+ port1.charAt(3))) );
			try
			{
				int third  = 9 - (Integer.parseInt( ""+ port1.charAt(4)) );
				s=first+ append +second+third;
			}
			catch(NumberFormatException e)
			{
				// Reached only when a fifth character exists but is not a digit; a segment of only
				// four characters fails at charAt and the outer catch returns null.
				s=first+ append +second;
			}
			
		}
		catch(Exception e)
		{
			s=null;
		}
		return s;
	}

	
	/**
	 * Returns four strings (network name, address, password, port) for type 'Q' or 'Y', two
	 * strings (address, port) for type 'M', and null for any other type, a null input or any
	 * exception.
	 */
	public String[] StartDecryption(String encryptString) {

		String[] ss;
		try
		{

			int for_subtract_from_ssid=0;
			int for_subtract_from_password=0;
			
			if(encryptString!=null){
				
				char type_of_string = encryptString.charAt(0);
				
				if(type_of_string == 'Q')
				{
					// Header holds three pairs, at characters 1-2, 3-4 and 5-6, giving the lengths
					// of the name, address and password segments; the port segment is whatever
					// follows them.
					String ssid_len = encryptString.substring(1, 3);
					int ssid_len_index = key_string.indexOf(ssid_len.charAt(0));
					int int_ssid_len=  (10*ssid_len_index) + (9 - (Integer.parseInt( ""+ ssid_len.charAt(1)) ) ) ;
					String ip_len = encryptString.substring(3, 5);
					int ip_len_index = key_string.indexOf(ip_len.charAt(0));
					int int_ip_len = (10*ip_len_index) + (9 - (Integer.parseInt( ""+ ip_len.charAt(1)) ) );
					String pass_len = encryptString.substring(5, 7);
					int pass_len_index= key_string.indexOf(pass_len.charAt(0));
					int int_password_len = (10*pass_len_index) + (9 - (Integer.parseInt( ""+ pass_len.charAt(1)) ) ) ;
					// Example: lengths 12, 9 and 8 cut the name from 7 to 19, the address from 19
					// to 28, the password from 28 to 36, and the port from 36 to the end; lengths
					// longer than the string throw and the method returns null.
					String cut_string_ssid = encryptString.substring(7, int_ssid_len + 7);
					String cut_string_ip = encryptString.substring(int_ssid_len + 7, int_ssid_len + 7 + int_ip_len);
					String cut_string_password = encryptString.substring(int_ssid_len + 7 + int_ip_len, int_ssid_len + 7+ int_ip_len + int_password_len);
					String cut_string_port = encryptString.substring(int_ssid_len + 7+ int_ip_len + int_password_len);
					
					if(type_of_string == 'P')
					{
						for_subtract_from_ssid = 2;
						for_subtract_from_password = 5;
					}
					else if(type_of_string == 'S')
					{
						for_subtract_from_ssid = 3;
						for_subtract_from_password = 4;
					}
					else if(type_of_string == 'Q')
					{
						// Within this branch the type letter is 'Q', so the name is shifted back
						// by 4 and the password by 3.
						for_subtract_from_ssid = 4;
						for_subtract_from_password = 3;
					}
					else if(type_of_string == 'T')
					{
						for_subtract_from_ssid = 5;
						for_subtract_from_password = 2;
					}
					
					
					// decryptSsid and decryptPassword rethrow, so a bad name or password makes the
					// whole result null, while decryptIp and decryptPort return null entries
					// instead.
					String original_ssid = decryptSsid(cut_string_ssid , for_subtract_from_ssid);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("ssid12345 ",ssid_len+" "+original_ssid);
					
					String original_password = decryptPassword(cut_string_password , for_subtract_from_password);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("password12345",pass_len);
					String original_ip = decryptIp(cut_string_ip);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("ip12345",ip_len+" "+ original_ip);
					String original_port = decryptPort(cut_string_port);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("port12345",original_port);
					ss = new String[4];
					// Only the 'Q' type adds the "DIRECT-" prefix to the network name; the 'Y'
					// type returns the name as decoded.
					ss[0] = "DIRECT-" + original_ssid;
					ss[1] = original_ip;
					ss[2] = original_password;
					ss[3] = original_port;

				}	
				
				
				else if(type_of_string == 'Y')
				{
					String ssid_len = encryptString.substring(1, 3);
					int ssid_len_index = key_string.indexOf(ssid_len.charAt(0));
					int int_ssid_len=  (10*ssid_len_index) + (9 - (Integer.parseInt( ""+ ssid_len.charAt(1)) ) ) ;
					String ip_len = encryptString.substring(3, 5);
					int ip_len_index = key_string.indexOf(ip_len.charAt(0));
					int int_ip_len = (10*ip_len_index) + (9 - (Integer.parseInt( ""+ ip_len.charAt(1)) ) ) ;
					String pass_len = encryptString.substring(5, 7);
					int pass_len_index= key_string.indexOf(pass_len.charAt(0));
					int int_password_len = (10*pass_len_index) + (9 - (Integer.parseInt( ""+ pass_len.charAt(1)) ) ) ;
					String cut_string_ssid = encryptString.substring(7, int_ssid_len + 7);
					String cut_string_ip = encryptString.substring(int_ssid_len + 7, int_ssid_len + 7+ int_ip_len);
					String cut_string_password = encryptString.substring(int_ssid_len + 7 + int_ip_len, int_ssid_len + 7 + int_ip_len + int_password_len);
					String cut_string_port = encryptString.substring(int_ssid_len + 7 + int_ip_len + int_password_len);
					
					if(type_of_string == 'X')
					{
						for_subtract_from_ssid = 2;
						for_subtract_from_password = 5;
					}
					else if(type_of_string == 'F')
					{
						for_subtract_from_ssid = 3;
						for_subtract_from_password = 4;
					}
					else if(type_of_string == 'Y')
					{
						// Within this branch the type letter is 'Y', so the shifts match the 'Q'
						// type: 4 for the name and 3 for the password.
						for_subtract_from_ssid = 4;
						for_subtract_from_password = 3;
					}
					else if(type_of_string == 'D')
					{
						for_subtract_from_ssid = 5;
						for_subtract_from_password = 2;
					}
					
					
					String original_ssid = decryptSsid(cut_string_ssid , for_subtract_from_ssid);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("ssid12345",original_ssid);
					
					String original_password = decryptPassword(cut_string_password , for_subtract_from_password);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("password12345",pass_len);
					String original_ip = decryptIp(cut_string_ip);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("ip12345",original_ip);
					String original_port = decryptPort(cut_string_port);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("port12345",original_port);
					ss = new String[4];
					ss[0] = original_ssid;
					ss[1] = original_ip;
					ss[2] = original_password;
					ss[3] = original_port;


				}
				
				else if(type_of_string == 'M')
				{
					
					// Address-only form: one length pair at characters 1-2, the address segment
					// after it, and the port as the rest of the string.
					String ip_len = encryptString.substring(1, 3);
					int ip_len_index = key_string.indexOf(ip_len.charAt(0));
					int int_ip_len = (10*ip_len_index) + (9 - (Integer.parseInt( ""+ ip_len.charAt(1)) ) );
					String cut_string_ip = encryptString.substring(3, int_ip_len + 3);
					String cut_string_port = encryptString.substring(int_ip_len + 3);
					
					
					String original_ip = decryptIp(cut_string_ip);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("ip12345",original_ip);
					String original_port = decryptPort(cut_string_port);
					
					if(FileTransferMain.flag_for_show_log == 1)
					Log.i("port12345",original_port);
					// No name or password here, so callers must check the array length before
					// reading past index 1.
					ss = new String[2];
					ss[0] = original_ip;
					ss[1] = original_port;


				}
				
				else
				{
					// An unknown type letter gives null rather than an empty array.
					ss=null;
				}
			}
			
			
			else
			{
				ss=null;
			}
		
		}
		
		catch (Exception e)
		{
			// Covers a string too short for its header or segments, a non-digit where a digit is
			// expected, and exceptions rethrown by the name and password decoders, so the method
			// does not throw on bad input.
			ss=null;
		}
		return ss;

	}


}
