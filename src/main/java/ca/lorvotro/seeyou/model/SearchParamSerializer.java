/*
 * Holds the search filters that Gson maps to and from the listed JSON keys, and the Parcelable
 * wrapper in this package carries the same fields through parcels. Getters turn null fields into
 * defaults or empty lists. The boolean setters for sex and schedule add or remove integer codes in
 * the matching list, and the is-methods test for those same codes.
 */
package ca.lorvotro.seeyou.model;

import ca.lorvotro.seeyou.model.profile.SearchCategorySerializer;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.interest.SearchInterestSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchParamSerializer {

	/**
	 * Class attributes
	 */
	@SerializedName("age_max")
	public Integer ageMax;

	@SerializedName("age_min")
	public Integer ageMin;

	@SerializedName("partner_categories")
	public ArrayList<SearchCategorySerializer> categories;

	@SerializedName("distance")
	public Integer distance;

	@SerializedName("family_status")
	public ArrayList<ProfileFamilyStatusSerializer> familyStatus;

	@SerializedName("id")
	public Integer id;

	@SerializedName("interest")
	public ArrayList<SearchInterestSerializer> interests;

	@SerializedName("schedule_type")
	public ArrayList<Integer> scheduleType;

	@SerializedName("serious_only")
	Boolean seriousOnly;

	@SerializedName("sex")
	public ArrayList<Integer> sex;

	@SerializedName("advanced_search_subscription")
	public Boolean advancedSubscription;

	/**
	 * Privates
	 */
	private void setScheduleSearch(boolean bool, Integer attributeToSet) {
		if(this.scheduleType == null) {
			this.scheduleType = new ArrayList<Integer>();
		}
		if(bool) {
			if(!this.scheduleType.contains(attributeToSet)) {
				this.scheduleType.add(attributeToSet);
			}
		} else {
			this.scheduleType.remove(attributeToSet);
		}
	}

	private void setSexSearch(boolean bool, Integer attributeToSet) {
		if(this.sex == null) {
			this.sex = new ArrayList<Integer>();
		}
		if(bool) {
			if(!this.sex.contains(attributeToSet)) {
				this.sex.add(attributeToSet);
			}
		}
		else {
			this.sex.remove(attributeToSet);
		}
	}

	/**
	 * Getters
	 */
	public int getAgeMax() {
		// A null value falls back to 100 here and to 18 in getAgeMin, but the field itself stays
		// null.
		return this.ageMax != null ? this.ageMax.intValue() : 100;
	}

	public int getAgeMin() {
		return this.ageMin != null ? this.ageMin.intValue() : 18;
	}

	public ArrayList<SearchCategorySerializer> getCategories() {
		// When categories is null, the fresh list returned is not stored, so adding to it changes
		// nothing.
		return this.categories == null ? new ArrayList<SearchCategorySerializer>() : this.categories;
	}

	/**
	 * Collects the ids of checked categories only, in list order, and gives an empty list when
	 * none are checked.
	 */
	public ArrayList<Integer> getCategoryIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (SearchCategorySerializer category : this.getCategories()) {
			if(category.isChecked()) {
				ids.add(category.partnerCategorySerializer.id);
			}
		}
		return ids;
	}

	public int getDistance() {
		// A null distance reads as 0.
		return this.distance != null ? this.distance.intValue() : 0;
	}

	public ArrayList<ProfileFamilyStatusSerializer> getFamilyStatus() {
		return this.familyStatus == null ? new ArrayList<ProfileFamilyStatusSerializer>() : this.familyStatus;
	}

	public ArrayList<Integer> getFamilyStatusIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (ProfileFamilyStatusSerializer family : this.getFamilyStatus()) {
			if(family.isChecked()){
				ids.add(Integer.valueOf(family.getId()));
			}
		}
		return ids;
	}

	public ArrayList<Integer> getInterestIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (SearchInterestSerializer interest : this.getInterests()){
			if(interest.isChecked()){
				ids.add(interest.interest.id);
			}
		}
		return ids;
	}

	public ArrayList<SearchInterestSerializer> getInterests() {
		return this.interests == null ? new ArrayList<SearchInterestSerializer>() : this.interests;
	}

	public ArrayList<Integer> getScheduleType() {
		// Removes the first 10000 entry from the stored list itself before returning it. A null
		// list is returned as null, unlike the defaults in the other getters.
		if(this.scheduleType != null && this.scheduleType.contains(new Integer(10000))) {
			this.scheduleType.remove(new Integer(10000));
		}
		return this.scheduleType;
	}

	public ArrayList<Integer> getSex() {
		if(this.sex != null && this.sex.contains(new Integer(10000))) {
			this.sex.remove(new Integer(10000));
		}
		return this.sex;
	}

	public boolean isAdvancedSubscription() {
		// Null counts as false here, as it does in isSeriousOnly.
		return this.advancedSubscription != null && this.advancedSubscription;
	}

	public boolean isSearchMan() {
		// contains autoboxes 30000 and matches by value, so after setSearchMan(true) this returns
		// true.
		return (this.sex != null && this.sex.contains(30000));
	}

	public boolean isSearchScheduleAtypical() {
		return (this.scheduleType != null && this.scheduleType.contains(30000));
	}

	public boolean isSearchScheduleRegular() {
		return (this.scheduleType != null && this.scheduleType.contains(20000));
	}

	public boolean isSearchWoman() {
		return (this.sex != null && this.sex.contains(20000));
	}

	public boolean isSeriousOnly() {
		return this.seriousOnly != null && this.seriousOnly;
	}

	/**
	 * Setters
	 */
	public void setAgeMax(int ageMax) {
		this.ageMax = ageMax;
	}

	public void setAgeMin(int ageMin) {
		this.ageMin = ageMin;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setSearchMan(boolean bool) {
		this.setSexSearch(bool, 30000);
	}

	public void setSearchScheduleAtypical(boolean bool) {
		this.setScheduleSearch(bool, 30000);
	}

	public void setSearchScheduleRegular(boolean bool) {
		this.setScheduleSearch(bool, 20000);
	}

	public void setSearchWoman(boolean bool) {
		this.setSexSearch(bool, 20000);
	}

	public void setSeriousOnly(boolean bool) {
		this.seriousOnly = bool;
	}

}
