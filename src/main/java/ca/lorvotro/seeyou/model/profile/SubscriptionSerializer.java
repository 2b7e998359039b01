/*
 * Gson model of subscription status: seven nullable Boolean flags mapped to snake_case JSON keys,
 * each with a getter that treats a missing (null) flag as false.
 */
package ca.lorvotro.seeyou.model.profile;

import com.google.gson.annotations.SerializedName;

public class SubscriptionSerializer
{
	@SerializedName("regular_subscription_valid")
	public Boolean regularSubscriptionValid;

	@SerializedName("diamond_subscription_valid")
	public Boolean diamondSubscriptionValid;

	/**
	 * Filled from the JSON key grandfathered_regular_subscription, which has no _valid suffix.
	 */
	@SerializedName("grandfathered_regular_subscription")
	public Boolean gfRegularSubscriptionValid;

	@SerializedName("partner_mode_subscription_valid")
	public Boolean partnerModeSubscriptionValid;

	@SerializedName("ole_subscription_valid")
	public Boolean oleSubscriptionValid;

	@SerializedName("ghost_mode_subscription_valid")
	public Boolean ghostModeSubscriptionValid;

	@SerializedName("viewerlist_subscription_valid")
	public Boolean viewlistSubscriptionValid;

	/**
	 * Returning false for null lets callers get a primitive without unboxing null and throwing
	 * NullPointerException.
	 */
	private boolean getNonNullBoolean(Boolean bool)
	{
		return bool != null && bool;
	}

	public boolean getDiamondSubscriptionValid() { return getNonNullBoolean(diamondSubscriptionValid); }

	public boolean getGFRegularSubscriptionValid()
	{
		return getNonNullBoolean(gfRegularSubscriptionValid);
	}

	public boolean getGhostModeSubscriptionValid() { return getNonNullBoolean(ghostModeSubscriptionValid); }

	/**
	 * Unlike the other getters this returns a boxed Boolean, but it is never null because it wraps
	 * getNonNullBoolean.
	 */
	public Boolean getOleSubscriptionValid()
	{
		return getNonNullBoolean(oleSubscriptionValid);
	}

	public boolean getPartnerModeSubscriptionValid() { return getNonNullBoolean(partnerModeSubscriptionValid); }

	public boolean getRegularSubscriptionValid() { return getNonNullBoolean(regularSubscriptionValid); }

    public boolean getViewlistSubscriptionValid() { return getNonNullBoolean(viewlistSubscriptionValid); }
}
