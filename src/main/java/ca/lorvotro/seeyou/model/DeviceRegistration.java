/*
 * Holds a device registration that Gson serializes with the keys device_os, notification_token and
 * uuid.
 */
package ca.lorvotro.seeyou.model;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistration {

	/**
	 * Class attributes
	 */
	@SerializedName("device_os")
	private String deviceOs;

	@SerializedName("notification_token")
	private String notificationToken;


	@SerializedName("uuid")
	private String uuid;

	/**
	 * Constructor with all parameters
	 *
	 * @param uuid
	 * @param notificationToken
	 */
	public DeviceRegistration(String uuid, String notificationToken) {
		this.uuid = uuid;
		this.notificationToken = notificationToken;
		// The OS is fixed here rather than passed in, so every instance reports android.
		this.deviceOs = "android";
	}

}
