package com.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.calrevex.Main;

import java.util.HashMap;

public class Language {
	private static HashMap<String, HashMap<String, String>> hmLanguage; 
	
	private Language()
	{
	}
	
	/**
	 * The first line lists the text keys separated by "__". Each later line is a language code
	 * followed by one text per key, e.g. "en__Play__Shop". A row with fewer texts throws.
	 */
	public static void loadFile()
	{
		// The file is read only once; later calls keep the existing map.
		if(hmLanguage != null && hmLanguage.size() > 0)
			return;
		
		FileHandle fileHan = Gdx.files.internal("resources/language.txt");
		String str = fileHan.readString();
		String[] rows = str.split("\n");
		String[] columnNames = rows[0].split("__");
		
		hmLanguage = new HashMap<String, HashMap<String,String>>();
		for(int i = 1; i < rows.length; ++i)
		{
			String[] cols = rows[i].split("__");
			HashMap<String, String> hm = new HashMap<String, String>();
			for(int j = 0; j < columnNames.length; ++j)
				hm.put(columnNames[j], cols[j+1]);
			
			hmLanguage.put(cols[0], hm);
		}
	}
	
	public static String getText(String name)
	{
		// Languages with no row fall back to "en"; loadFile must have run first.
		HashMap<String, String> hm = hmLanguage.get(Main.Platform().GetDefaultLanguage());
		if(hm == null)
			hm = hmLanguage.get("en");
		
		return hm.get(name) == null? "" : hm.get(name);
	}
	
	public static String getText(String name, String param)
	{
		HashMap<String, String> hm = hmLanguage.get(Main.Platform().GetDefaultLanguage());
		if(hm == null)
			hm = hmLanguage.get("en");
		
		if(hm.get(name) == null)
			return "";
		
		String str = hm.get(name);
		// Every "{}" is replaced, e.g. "Level {}" with param "3" becomes "Level 3".
		str = str.replace("{}", ""+param);
		return str;
	}
}
