/*
 * A staggered grid layout manager with only the XML inflation constructor, so a layout file can
 * name it.
 */
package ca.lorvotro.seeyou.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SYLayoutManager extends StaggeredGridLayoutManager {
    public SYLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
