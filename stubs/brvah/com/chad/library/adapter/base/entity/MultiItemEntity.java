// Stand-in for BaseRecyclerViewAdapterHelper 2.x (MultiItemEntity), written for this project:
// an item that tells its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
