// Stand-in for QuickBlox's StringifyArrayList: a list of ids sent as one string.
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<T> extends ArrayList<T> {
}
