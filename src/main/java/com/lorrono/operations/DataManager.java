/*
 * Loads two parallel lists from app resources into static vectors that every caller shares. Entry
 * i of names goes with entry i of images. Each construction clears both vectors and refills them,
 * so the lists always reflect the most recent load.
 */
package com.lorrono.operations;

import android.content.Context;
import android.content.res.Resources;

import com.lorrono.funnysoundsgplay.R;

import java.util.Vector;

/**
 * Holds the names and, at the same index, the number of each name's sound and image files. Both are
 * read from res/values/arrays.xml.
 */
public class DataManager {
	/**
	 * Static, so a new DataManager replaces what earlier code read rather than keeping a copy of
	 * its own.
	 */
	public static Vector<String> names = new Vector<String>();
	public static Vector<Integer> images = new Vector<Integer>();

	public DataManager(Context context) {
		Resources res = context.getResources();
		// Cleared first so that a second construction does not list the entries twice.
		names.clear();
		images.clear();
		// Nothing checks that the two arrays have the same length, so pairing by index depends on
		// arrays.xml.
		for (String name : res.getStringArray(R.array.names))
			names.add(name);
		for (int number : res.getIntArray(R.array.images))
			images.add(number);
	}
}
