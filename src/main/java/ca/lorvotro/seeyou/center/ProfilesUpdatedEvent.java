package ca.lorvotro.seeyou.center;

/**
 * Posted (sticky) by ProfileCenter when its profiles change. It is every profile event that the
 * screens and centers subscribe to.
 */
public class ProfilesUpdatedEvent implements ProfileEvent, ProfileUpdateEvent, ProfileUpdatedEvent, ProfileRefreshEvent,
        ProfileCenterEvent, EmptyHolderB {
}
