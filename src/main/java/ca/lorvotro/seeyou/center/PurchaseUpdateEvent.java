package ca.lorvotro.seeyou.center;

/**
 * Posted by PurchaseCenter when the subscriptions or the ghost mode change.
 */
public class PurchaseUpdateEvent implements PurchaseEvent {
}
