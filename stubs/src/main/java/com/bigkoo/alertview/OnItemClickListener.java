/*
 * Stand-in for the AlertView library's item listener (the library is not served by any registry).
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
