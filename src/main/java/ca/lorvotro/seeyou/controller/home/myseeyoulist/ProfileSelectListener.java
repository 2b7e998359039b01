/*
 * Callback through which list rows report the tapped profile to their owner.
 */
package ca.lorvotro.seeyou.controller.home.myseeyoulist;

import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

public interface ProfileSelectListener {

    void onProfileSelected(ProfileSerializer profile);
}
