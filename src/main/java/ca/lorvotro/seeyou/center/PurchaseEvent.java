package ca.lorvotro.seeyou.center;

/**
 * The purchases changed. PurchaseCenter posts this as a PurchaseUpdateEvent.
 */
public interface PurchaseEvent {
}
