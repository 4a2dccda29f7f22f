/*
 * Declares one callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.melverio.samajapp.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
