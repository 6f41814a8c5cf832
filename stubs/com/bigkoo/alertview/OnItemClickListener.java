/*
 * Stand-in for AlertView (com.bigkoo.alertview), which no registry here serves. Own code
 * written from the app's callers: told which button was tapped (see AlertView for positions).
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
