// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by any registry here): an item that
// names its own row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
