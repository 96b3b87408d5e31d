/*
 * Tree node holding an id, a name and a list of child nodes.
 */
package com.soldevio.recyclerwheelpicker.bean;

import java.util.List;

public class Data {
    public int itemId;
    public String itemName;
    public List<Data> children;
}
