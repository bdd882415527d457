/*
 * Encodes an SSID, password, IPv4 address and port into one string of capital letters and digits.
 * The common building block writes a number from 0 to 259 as two characters: letterChars[n / 10]
 * followed by the digit 9 - n % 10. encryptIp and encryptPort apply this to address parts.
 * encryptSsid and encryptPassword shift letters and digits by an offset and replace punctuation.
 * encryptFull joins the pieces behind a mode letter and their two-character lengths. encryptIp and
 * encryptPort return null for input of the wrong shape, and encryptFull returns null if any step
 * throws.
 */
package com.dorsalia.filetransfer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class EncryptionKey {

	/**
	 * Maps a tens digit to a letter: index 0 is 'Q', 2 is 'E' and 25 is 'M', so the tens part must
	 * lie in 0..25.
	 */
	char[] letterChars = { 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P',
			'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V',
			'B', 'N', 'M' };
	/**
	 * The same letters in the same order; its charAt writes the special-character count, which
	 * must therefore be at most 25.
	 */
	String letterString = "QWERTYUIOPASDFGHJKLZXCVBNM";

	/**
	 * Each of these 33 characters is replaced by the character at the same index of
	 * replace_special_string. A character that is not a letter, a digit or in this set gives
	 * indexOf -1, and charAt(-1) throws StringIndexOutOfBoundsException.
	 */
	String special_string = "`~!@#$%^&*()[{]}|\\:;\"'<,>.?/_-+= ";
	String replace_special_string = "QWERTUIOPASDFGHJKLCVBNM0123456789";

	// Each number is written as a letter for its tens and (9 - units digit).
	public String encryptIp(String ip1) {

		String ip = "";

		// Splits on a literal dot. Pattern.quote is needed because split takes a regex, and a bare
		// "." would match every character.
		String saparate[] = ip1.split(Pattern.quote("."));
		if (FileTransferMain.flag_for_show_log == 1) {
			Log.i("split", "sapatate" + saparate.length);
		}
		// Only four-part addresses are encoded; any other count returns null, and a non-numeric
		// part makes parseInt throw NumberFormatException.
		if (saparate.length == 4) {
			if (saparate[0].equals("192") && saparate[1].equals("168")) {
				ip += "P";
				int n1 = Integer.parseInt(saparate[2]);
				int n2 = Integer.parseInt(saparate[3]);
				ip += letterChars[n1 / 10];
				ip += 9 - (n1 % 10);

				ip += letterChars[n2 / 10];
				ip += 9 - (n2 % 10);
			} else if (saparate[0].equals("172")) {
				ip += "M";
				int n0 = Integer.parseInt(saparate[1]);
				int n1 = Integer.parseInt(saparate[2]);
				int n2 = Integer.parseInt(saparate[3]);

				// The second part is stored as a single letter at index n0 - 16, so only 16..41
				// fits; smaller values give a negative index and throw
				// ArrayIndexOutOfBoundsException.
				ip += letterChars[n0 - 16];
				ip += letterChars[n1 / 10];
				ip += 9 - (n1 % 10);

				ip += letterChars[n2 / 10];
				ip += 9 - (n2 % 10);
			} else if (saparate[0].equals("10")) {
				ip += "O";
				int n0 = Integer.parseInt(saparate[1]);
				int n1 = Integer.parseInt(saparate[2]);
				int n2 = Integer.parseInt(saparate[3]);
				ip += letterChars[n0 / 10];
				ip += 9 - (n0 % 10);

				ip += letterChars[n1 / 10];
				ip += 9 - (n1 % 10);

				ip += letterChars[n2 / 10];
				ip += 9 - (n2 % 10);
			} else {
				// Any other address keeps all four parts, giving X followed by eight characters.
				ip += "X";
				int n = Integer.parseInt(saparate[0]);
				int n0 = Integer.parseInt(saparate[1]);
				int n1 = Integer.parseInt(saparate[2]);
				int n2 = Integer.parseInt(saparate[3]);
				ip += letterChars[n / 10];
				ip += 9 - (n % 10);

				ip += letterChars[n0 / 10];
				ip += 9 - (n0 % 10);

				ip += letterChars[n1 / 10];
				ip += 9 - (n1 % 10);

				ip += letterChars[n2 / 10];
				ip += 9 - (n2 % 10);
			}
		} else {
			ip = null;
		}
		return ip;
	}

	public String encryptPort(String port1) {
		String port = "";

		// A four-digit port is written as two two-digit pairs plus a trailing G, so 8080 gives
		// O9O9G. A five-digit port ends with 9 minus its last digit, so 12345 gives W7R54. Any
		// other length returns null.
		if (port1.length() == 4) {
			int n1 = Integer.parseInt(port1.substring(0, 2));
			int n2 = Integer.parseInt(port1.substring(2, 4));

			port += letterChars[n1 / 10];
			port += 9 - (n1 % 10);

			port += letterChars[n2 / 10];
			port += 9 - (n2 % 10);

			port += "G";
		} else if (port1.length() == 5) {
			int n1 = Integer.parseInt(port1.substring(0, 2));
			int n2 = Integer.parseInt(port1.substring(2, 4));
			int n3 = Integer.parseInt(port1.substring(4, 5));

			port += letterChars[n1 / 10];
			port += 9 - (n1 % 10);

			port += letterChars[n2 / 10];
			port += 9 - (n2 % 10);

			port += 9 - n3;

		} else {
			port = null;
		}
		return port;
	}

	public String encryptSsid(String ssid1, int addition) {

		String ssid = "";
		// Case mode starts as upper (0). A 9 is written before the letter each time the case
		// switches, which keeps every output letter uppercase.
		int flag_for_toggle_case = 0;
		int number_of_special_char = 0;
		String alphabate_string = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String integer_string = "0123456789";
		String ch1;
		List<Integer> position_of_special_char = new ArrayList<Integer>();

		char ssid_array[] = ssid1.toCharArray();
		// Worked example with addition 4: "abC1" gives 9E, F, 9G, 5, so 9EF9G5. With no special
		// characters the prefix is Q, making the result Q9EF9G5.
		for (int i = 0; i < ssid_array.length; i++) {

			if ((ssid_array[i]) >= 'a' && (ssid_array[i] <= 'z')) {
				if (flag_for_toggle_case == 0) {
					ch1 = "9";
					// Subtracting 32 turns the lowercase letter into its uppercase form before the
					// shift modulo 26 is applied.
					ch1 += alphabate_string
							.charAt((alphabate_string
									.indexOf(ssid_array[i] - 32) + addition) % 26);
					flag_for_toggle_case = 1;
				} else {
					ch1 = ""
							+ alphabate_string
									.charAt((alphabate_string
											.indexOf(ssid_array[i] - 32) + addition) % 26);
				}
			} else if ((ssid_array[i]) >= 'A' && (ssid_array[i] <= 'Z')) {
				if (flag_for_toggle_case == 1) {
					ch1 = "9";
					ch1 += alphabate_string
							.charAt((alphabate_string.indexOf(ssid_array[i]) + addition) % 26);
					flag_for_toggle_case = 0;
				} else {
					ch1 = ""
							+ alphabate_string
									.charAt((alphabate_string.indexOf(ssid_array[i]) + addition) % 26);
				}
			} else if ((ssid_array[i]) >= '0' && (ssid_array[i] <= '9')) {

				ch1 = "" + integer_string.charAt((integer_string
						.indexOf(ssid_array[i]) + addition) % 10);
				// A shifted digit that lands on 9 is written as 99; for example, 5 with addition 4
				// gives 99. A case switch writes only a single 9, and it is always followed by a
				// letter.
				if (ch1.equals("9")) {
					ch1 += "9";
				}
			} else {
				ch1 = ""
						+ replace_special_string.charAt(special_string
								.indexOf(ssid_array[i]));
				// Records the position in the encoded output so far, not in the input. For "a!b"
				// with addition 4 the recorded position is 2, because 9E has already been written.
				position_of_special_char.add(ssid.length());
				number_of_special_char++;

			}
			ssid += ch1;
		}

		// prefix: count of special chars, then each special char's position
		String convert_char = "" + letterString.charAt(number_of_special_char);
		for (int j = 0; j < position_of_special_char.size(); j++) {
			int p = (position_of_special_char.get(j));
			convert_char = convert_char + letterChars[p / 10];
			convert_char = convert_char + (9 - (p % 10));
		}

		ssid = convert_char + ssid;
		return ssid;
	}

	/**
	 * Uses the same coding as encryptSsid, with its own case mode and special-character list, so
	 * the password is shifted by its own offset.
	 */
	public String encryptPassword(String password1, int addition) {
		String ssid = "";
		String password = "";
		int flag_for_toggle_case = 0;
		int number_of_special_char = 0;
		String alphabate_string = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String integer_string = "0123456789";
		List<Integer> position_of_special_char = new ArrayList<Integer>();

		String ch1;
		char password_array[] = password1.toCharArray();
		for (int i = 0; i < password_array.length; i++) {

			if ((password_array[i]) >= 'a' && (password_array[i] <= 'z')) {
				if (flag_for_toggle_case == 0) {
					ch1 = "9";
					ch1 += alphabate_string
							.charAt((alphabate_string
									.indexOf(password_array[i] - 32) + addition) % 26);
					flag_for_toggle_case = 1;
				} else {
					ch1 = ""
							+ alphabate_string
									.charAt((alphabate_string
											.indexOf(password_array[i] - 32) + addition) % 26);
				}
			} else if ((password_array[i]) >= 'A' && (password_array[i] <= 'Z')) {
				if (flag_for_toggle_case == 1) {
					ch1 = "9";
					ch1 += alphabate_string
							.charAt((alphabate_string.indexOf(password_array[i]) + addition) % 26);
					flag_for_toggle_case = 0;
				} else {
					ch1 = ""
							+ alphabate_string
									.charAt((alphabate_string.indexOf(password_array[i]) + addition) % 26);
				}
			} else if ((password_array[i]) >= '0' && (password_array[i] <= '9')) {

				ch1 = "" + integer_string.charAt((integer_string
						.indexOf(password_array[i]) + addition) % 10);
				if (ch1.equals("9")) {
					ch1 += "9";
				}
			} else {
				ch1 = ""
						+ replace_special_string.charAt(special_string
								.indexOf(password_array[i]));
				position_of_special_char.add(password.length());
				number_of_special_char++;

			}
			password += ch1;
		}

		String convert_char = "" + letterString.charAt(number_of_special_char);
		for (int j = 0; j < position_of_special_char.size(); j++) {
			int p = (position_of_special_char.get(j));
			convert_char = convert_char + letterChars[p / 10];
			convert_char = convert_char + (9 - (p % 10));
		}
		password = convert_char + password;
		return password;
	}

	public String encryptFull(String ssid1, String password1, String ip1,
			String port1) {

		String s;
		// Exceptions thrown by parsing or indexing, and calling length() on a null from encryptIp,
		// are all caught here and turn the result into null.
		try {

			int for_add_in_ssid = 0, for_add_in_password = 0;
			// Each table repeats a single letter, so r.nextInt(4) always yields Q, Y or M
			// respectively. Both Q and Y give an ssid offset of 4 and a password offset of 3.
			char[] for_direct = { 'Q', 'Q', 'Q', 'Q' };
			char[] for_withoutDirect = { 'Y', 'Y', 'Y', 'Y' };
			char[] only_ip_port = { 'M', 'M', 'M', 'M' };

			Random r = new Random();

			if (ssid1.startsWith("DIRECT-")) {
				// "DIRECT-" is 7 characters long, so only the text after it is encoded.
				String passing_in_method = ssid1.substring(7);

				char c = for_direct[r.nextInt(4)];
				if (c == 'P') {
					for_add_in_ssid = 2;
					for_add_in_password = 5;
				} else if (c == 'S') {
					for_add_in_ssid = 3;
					for_add_in_password = 4;
				} else if (c == 'Q') {
					for_add_in_ssid = 4;
					for_add_in_password = 3;
				} else if (c == 'T') {
					for_add_in_ssid = 5;
					for_add_in_password = 2;
				}
				String orignal_ssid = encryptSsid(passing_in_method,
						for_add_in_ssid);
				String orignal_password = encryptPassword(password1,
						for_add_in_password);
				String orignal_ip = encryptIp(ip1);
				String orignal_port = encryptPort(port1);

				int length_of_ssid = orignal_ssid.length();
				int length_of_password = orignal_password.length();
				int length_of_ip = orignal_ip.length();

				// Lengths use the same two-character form, which caps each field at 259
				// characters; for example, a 7-character ssid gives Q2.
				String all_length = "";
				all_length += letterChars[length_of_ssid / 10];
				all_length += (9 - (length_of_ssid % 10));

				all_length += letterChars[length_of_ip / 10];
				all_length += (9 - (length_of_ip % 10));

				all_length += letterChars[length_of_password / 10];
				all_length += (9 - (length_of_password % 10));

				// Layout: the mode letter, the ssid, ip and password lengths, then the fields in
				// the order ssid, ip, password, port. The port is appended without a length.
				s = c + all_length + orignal_ssid + orignal_ip
						+ orignal_password + orignal_port;
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("length", "" + s.length());
				}

			}

			else {
				// Outside the DIRECT- case both ssid and password must be non-empty. Otherwise
				// only the address is encoded when ip and port are both present, and null is
				// returned if either is empty.
				if (!ssid1.equals("") && !password1.equals("")) {
					char c = for_withoutDirect[r.nextInt(4)];
					if (c == 'X') {
						for_add_in_ssid = 2;
						for_add_in_password = 5;
					} else if (c == 'F') {
						for_add_in_ssid = 3;
						for_add_in_password = 4;
					} else if (c == 'Y') {
						for_add_in_ssid = 4;
						for_add_in_password = 3;
					} else if (c == 'D') {
						for_add_in_ssid = 5;
						for_add_in_password = 2;
					}
					String orignal_ssid = encryptSsid(ssid1, for_add_in_ssid);
					String orignal_password = encryptPassword(password1,
							for_add_in_password);
					String orignal_ip = encryptIp(ip1);
					String orignal_port = encryptPort(port1);

					int length_of_ssid = orignal_ssid.length();
					int length_of_password = orignal_password.length();
					int length_of_ip = orignal_ip.length();

					String all_length = "";
					all_length += letterChars[length_of_ssid / 10];
					all_length += (9 - (length_of_ssid % 10));

					all_length += letterChars[length_of_ip / 10];
					all_length += (9 - (length_of_ip % 10));

					all_length += letterChars[length_of_password / 10];
					all_length += (9 - (length_of_password % 10));
					s = c + all_length + orignal_ssid + orignal_ip
							+ orignal_password + orignal_port;
					if (FileTransferMain.flag_for_show_log == 1) {
						Log.i("length", "" + s.length());
					}
				} else {
					if (!ip1.equals("") && !port1.equals("")) {
						char c = only_ip_port[r.nextInt(4)];
						String orignal_ip = encryptIp(ip1);
						String orignal_port = encryptPort(port1);
						int length_of_ip = orignal_ip.length();
						String all_length = "";
						all_length += letterChars[length_of_ip / 10];
						all_length += (9 - (length_of_ip % 10));
						// The address-only form carries just the ip length after the mode letter.
						s = c + all_length + orignal_ip + orignal_port;
						if (FileTransferMain.flag_for_show_log == 1) {
							Log.i("length", "" + s.length());
						}

					} else {
						s = null;
					}
				}
			}
		} catch (Exception e) {
			s = null;
		}

		return s;

	}

}
