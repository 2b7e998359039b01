/*
 * Declares the callbacks the menu profile panel uses to report which row was tapped.
 */
package ca.lorvotro.seeyou.controller.home;

public interface MenuProfileViewListener {
    void onVisitsRequested();
    void onMySeeYouRequested();
    void onProfileModifyRequested();
}
