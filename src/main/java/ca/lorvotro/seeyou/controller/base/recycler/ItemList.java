/*
 * A plain ArrayList subtype that adds no fields or methods of its own.
 */
package ca.lorvotro.seeyou.controller.base.recycler;

import java.util.ArrayList;

public class ItemList<T> extends ArrayList<T> {

}
