/*
 * A list of AppExtraTaskObject entries that is created lazily and tolerates null. add rejects
 * null, get returns null for any index outside 0 to size minus 1, and size and isEmpty treat a
 * never-created list as empty.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.libs.runtime.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class AppExtraTaskObjectList implements Serializable {
	/**
	 * Stays null until the first successful add.
	 */
	private ArrayList items;


	public boolean add(AppExtraTaskObject object) {
		if (object == null)
			return false;
		if (this.items == null)
			this.items = new ArrayList();
		return this.items.add(object);
	}

	public AppExtraTaskObject get(int index) {
		if ((this.items == null) || (index < 0)
				|| (index >= this.items.size()))
			return null;

		return (AppExtraTaskObject) this.items.get(index);
	}

	
	public boolean isEmpty() {
		return this.items == null || this.items.isEmpty();
	}

	public int size() {
		return this.items == null ? 0 : this.items.size();
	}

	public String toString() {
		try{
			// Prints the literal "null" when there are no entries, matching how AppSummaryObject
			// prints a missing list.
			if (this.items == null || this.items.isEmpty())
				return "null";
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < this.items.size(); i++) {
				// Entries are numbered from 0, so the first is written as "\n ### 0 :\n" followed
				// by that task's own text.
				sb.append(String.format("\n ### %d :\n%s", i,  ((AppExtraTaskObject) this.items.get(i)).toString()));
			}			
		    return sb.toString();
		    }catch (Throwable th) {
		    	 Logger.logError(th);
				 return super.toString();
		   } 
	}
	
	
	
	
}
