package ca.lorvotro.seeyou.center;

/**
 * The profiles changed. ProfileCenter posts this as a ProfilesUpdatedEvent.
 */
public interface ProfileCenterEvent {
}
