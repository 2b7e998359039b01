/*
 * Holds one Gson-read page of results with a total count and neighbouring page numbers.
 */
package ca.lorvotro.seeyou.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PagedResponse<T> {

	/**
	 * Class attributes
	 */
	@SerializedName("results")
	public ArrayList<T> results;
	@SerializedName("count")
	public Integer count;
	@SerializedName("next")
	public Integer next;
	@SerializedName("previous")
	public Integer previous;

	/**
	 * Instance methods
	 */
	public Integer getCurrentPage() {
		// previous 2 gives 3, while null or 0 gives 1.
		return previous!=null && previous > 0 ? previous + 1: 1;
	}

}
