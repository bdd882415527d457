package com.dorsalia.filetransfer;

/**
 * Splits a file name into its base name and extension. The extension is everything from the
 * last extension separator after the last path separator, dot included and case kept, so
 * "a.tar.gz" gives "a.tar" and ".gz", "README" gives "README" and "", and ".hidden" gives ""
 * and ".hidden". filename() + extension() always rebuilds the part after the last path separator.
 */
public class Filename {

	private String fullPath;
	private char pathSeparator;
	private char extensionSeparator;

	public Filename(String str, char sep, char ext) {
		fullPath = str == null ? "" : str;
		pathSeparator = sep;
		extensionSeparator = ext;
	}

	/**
	 * Extension with its leading separator, or "" when the name has none.
	 */
	public String extension() {
		String name = name();
		int dot = name.lastIndexOf(extensionSeparator);
		if (dot == -1) {
			return "";
		}
		return name.substring(dot);
	}

	/**
	 * Name after the last path separator, without the extension.
	 */
	public String filename() {
		String name = name();
		int dot = name.lastIndexOf(extensionSeparator);
		if (dot == -1) {
			return name;
		}
		return name.substring(0, dot);
	}

	private String name() {
		int sep = fullPath.lastIndexOf(pathSeparator);
		return fullPath.substring(sep + 1);
	}
}
